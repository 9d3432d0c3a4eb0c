/*
 * Adds extra display slots to GregTech recipes shown in JEI by hooking the end of the lowdraglib
 * recipe category's setRecipe. For a GregTech recipe, when the config enables the feature and EMI
 * is not loaded, CoilInfo resolves what the recipe needs and CoilInfo.layout places it using the
 * category's width and height. The code then adds a coil slot, a research-data-plus-target pair,
 * or a single research slot, each with its own tooltip. Finally the recipe is passed to
 * CoilInfo.markSlotted.
 */
package com.lanrano.mixin;

import com.lanrano.CoilConfig;
import com.lanrano.CoilIndex;
import com.lanrano.CoilInfo;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModList;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * JEI 레시피 뷰에 필요 코일 슬롯(또는 연구 데이터/대상 아이템 슬롯)을 추가한다.
 *
 * <p>기존 슬롯은 건드리지 않고 "추가"만 한다.</p>
 */
@Mixin(targets = "com.lowdragmc.lowdraglib.jei.ModularUIRecipeCategory", remap = false)
public abstract class CoilJeiSlotMixin {

    /**
     * Injecting at TAIL runs after the category has built its own slots, so these are only
     * appended; require = 0 lets loading go on if the method is not found.
     */
    @Inject(method = "setRecipe(Lmezz/jei/api/gui/builder/IRecipeLayoutBuilder;"
            + "Ljava/lang/Object;Lmezz/jei/api/recipe/IFocusGroup;)V",
            at = @At("TAIL"), remap = false, require = 0)
    private void lanrano$addRequirementSlot(IRecipeLayoutBuilder builder, Object recipe, IFocusGroup focuses,
                                              CallbackInfo ci) {
        // Any Throwable is swallowed, so a failure leaves JEI's own layout in place; slots added
        // before the failure stay.
        try {
            // Matching by class name needs no compile-time reference to the GregTech recipe class;
            // every other recipe type is left unchanged.
            if (recipe == null || !recipe.getClass().getName().equals("com.gregtechceu.gtceu.api.recipe.GTRecipe")) {
                return;
            }
            // The mixin is merged into the category class, so this check recovers the category's
            // recipe type id and size for the calls below.
            if (!(this instanceof IRecipeCategory<?> category)) {
                return;
            }
            CoilConfig config = CoilConfig.get();
            if (!config.enabled || !config.jeiEnabled || ModList.get().isLoaded("emi")) {
                return; // EMI가 있으면 JEI 쪽에서는 추가하지 않는다
            }

            CoilInfo.Result info = CoilInfo.resolve(config, category.getRecipeType().getUid(), recipe);
            if (info == null) {
                return; // 표시할 정보가 없으면 그대로 둔다
            }
            CoilInfo.Layout layout = CoilInfo.layout(config, category.getWidth(), category.getHeight());

            if (info.hasCoil()) {
                List<ItemStack> stacks = new ArrayList<>();
                // Every coil that CoilIndex matches for the recipe's mode and required value goes
                // into one slot, so the slot can show all acceptable coils.
                for (CoilIndex.Coil coil : CoilIndex.allMatching(info.mode(), info.required())) {
                    stacks.add(coil.stack());
                }
                if (stacks.isEmpty()) {
                    stacks.add(info.coil().stack()); // 일치하는 코일이 없으면 요구 코일 자체를 표시
                }
                // RENDER_ONLY keeps the slot out of the recipe's inputs and outputs.
                builder.addSlot(RecipeIngredientRole.RENDER_ONLY, layout.iconX() + 1, layout.iconY() + 1)
                        .addItemStacks(stacks)
                        .addRichTooltipCallback((view, tooltip) -> {
                            tooltip.add(Component.m_237110_("lanrano.tooltip.requires",
                                            info.coil().name())
                                    .m_130940_(ChatFormatting.GOLD));
                            // The mode string picks the tooltip key, so each mode needs its own
                            // "lanrano.tooltip.<mode>" entry.
                            tooltip.add(Component.m_237110_("lanrano.tooltip." + info.mode(),
                                            info.required())
                                    .m_130940_(ChatFormatting.GRAY));
                        });
            } else if (info.hasTarget()) {
                // 데이터 + 타겟 2슬롯
                builder.addSlot(RecipeIngredientRole.RENDER_ONLY, layout.dataX() + 1, layout.iconY() + 1)
                        .addItemStack(info.research())
                        .addRichTooltipCallback((view, tooltip) -> tooltip.add(
                                Component.m_237115_("lanrano.tooltip.research_data")
                                        .m_130940_(ChatFormatting.GOLD)));
                // The target takes the same iconX position used by the coil slot, and the research
                // data sits at dataX on the same row.
                builder.addSlot(RecipeIngredientRole.RENDER_ONLY, layout.iconX() + 1, layout.iconY() + 1)
                        .addItemStack(info.target())
                        .addRichTooltipCallback((view, tooltip) -> tooltip.add(
                                Component.m_237115_("lanrano.tooltip.research_target")
                                        .m_130940_(ChatFormatting.GOLD)));
            } else {
                // Reached when there is neither a coil nor a target: one research slot whose
                // tooltip adds a second, gray line.
                builder.addSlot(RecipeIngredientRole.RENDER_ONLY, layout.iconX() + 1, layout.iconY() + 1)
                        .addItemStack(info.research())
                        .addRichTooltipCallback((view, tooltip) -> {
                            tooltip.add(Component.m_237115_("lanrano.tooltip.research")
                                    .m_130940_(ChatFormatting.GOLD));
                            tooltip.add(info.research().m_41786_().m_6881_().m_130940_(ChatFormatting.GRAY));
                        });
            }
            // Reached only after the slots were added; the early returns and any exception skip
            // the marking.
            CoilInfo.markSlotted(recipe);
        } catch (Throwable ignored) {
            // 실패해도 JEI 표시는 그대로 계속한다
        }
    }
}
