// Stand-in for Blood Magic's RecipeMeteor: the catalyst that calls down a meteor and its layers.
package wayoftime.bloodmagic.recipe;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeType;
import wayoftime.bloodmagic.common.meteor.MeteorLayer;
import wayoftime.bloodmagic.common.recipe.BloodMagicRecipeType;

public class RecipeMeteor implements Recipe<Object> {
    private final ResourceLocation id;
    private final Ingredient input;
    private final int syphon;
    private final float explosionRadius;
    private final List<MeteorLayer> layerList;

    public RecipeMeteor(ResourceLocation id, Ingredient input, int syphon, float explosionRadius,
                        List<MeteorLayer> layerList) {
        this.id = id;
        this.input = input;
        this.syphon = syphon;
        this.explosionRadius = explosionRadius;
        this.layerList = layerList;
    }

    public Ingredient getInput() {
        return input;
    }

    public int getSyphon() {
        return syphon;
    }

    @Override
    public ResourceLocation m_6423_() {
        return id;
    }

    @Override
    public RecipeType<?> m_6671_() {
        return BloodMagicRecipeType.METEOR;
    }
}
