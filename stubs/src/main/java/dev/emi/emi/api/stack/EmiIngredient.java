// Stand-in for EMI's EmiIngredient.
package dev.emi.emi.api.stack;

import dev.emi.emi.api.render.EmiRenderable;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.world.item.crafting.Ingredient;

public interface EmiIngredient extends EmiRenderable {
    List<EmiStack> getEmiStacks();

    static EmiIngredient of(Ingredient ingredient) {
        return of(Stream.of(ingredient.m_43908_()).map(EmiStack::of).toList());
    }

    /** One ingredient is returned as it is; several are joined into one that shows all their stacks. */
    static EmiIngredient of(List<? extends EmiIngredient> list) {
        if (list.size() == 1) {
            return list.get(0);
        }
        // An empty list reaches this line and gives an ingredient with no stacks, where EMI
        // returns EmiStack.EMPTY.
        List<EmiStack> stacks = list.stream().flatMap(i -> i.getEmiStacks().stream()).toList();
        return () -> stacks;
    }
}
