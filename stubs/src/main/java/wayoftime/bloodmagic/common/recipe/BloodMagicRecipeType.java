// Stand-in for Blood Magic's BloodMagicRecipeType: the meteor recipe type (registered by the host as bloodmagic:meteor).
package wayoftime.bloodmagic.common.recipe;

import net.minecraft.world.item.crafting.RecipeType;
import wayoftime.bloodmagic.recipe.RecipeMeteor;

public class BloodMagicRecipeType {
    public static final RecipeType<RecipeMeteor> METEOR = new RecipeType<>() {};
}
