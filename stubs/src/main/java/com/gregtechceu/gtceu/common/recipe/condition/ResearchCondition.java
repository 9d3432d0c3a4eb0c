// Stand-in for GregTech CEu's ResearchCondition: a recipe that needs research first.
package com.gregtechceu.gtceu.common.recipe.condition;

import com.gregtechceu.gtceu.api.recipe.RecipeCondition;
import com.gregtechceu.gtceu.api.recipe.ResearchData;

public class ResearchCondition extends RecipeCondition {
    public final ResearchData data;

    public ResearchCondition(ResearchData data) {
        this.data = data;
    }
}
