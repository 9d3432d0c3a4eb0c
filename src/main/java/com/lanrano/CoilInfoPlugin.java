/*
 * Registers this mod's content with EMI on each plugin registration: it reloads the config, resets
 * the coil index, adds the coil recipe decorator, then, per config flag, builds meteor and ritual
 * categories from loaded data.
 */
package com.lanrano;

import dev.emi.emi.api.EmiEntrypoint;
import dev.emi.emi.api.EmiPlugin;
import dev.emi.emi.api.EmiRegistry;
import dev.emi.emi.api.stack.EmiStack;

import java.util.List;

/**
 * EMI entrypoint: registers the coil recipe decorator and, when enabled,
 * the meteor and ritual categories.
 */
@EmiEntrypoint
public class CoilInfoPlugin implements EmiPlugin {

    @Override
    public void register(EmiRegistry registry) {
        // Loading first makes the meteorTab and ritualTab checks below read the current config.
        CoilConfig.load();
        CoilIndex.reset();
        registry.addRecipeDecorator(new CoilDecorator());
        if (CoilConfig.get().meteorTab) {
            List<MeteorData.Meteor> meteors = MeteorData.load(registry.getRecipeManager());
            // The category and workstation are added only when at least one meteor loaded, so an
            // empty list adds no tab.
            if (!meteors.isEmpty()) {
                registry.addCategory(MeteorEmiRecipe.CATEGORY);
                registry.addWorkstation(MeteorEmiRecipe.CATEGORY, EmiStack.of(MeteorData.activationCrystal()));
                for (MeteorData.Meteor meteor : meteors) {
                    registry.addRecipe(new MeteorEmiRecipe(meteor));
                }
            }
        }
        if (CoilConfig.get().ritualTab) {
            List<RitualData.Ritual> rituals = RitualData.load();
            // Same rule as meteors: no rituals means no category.
            if (!rituals.isEmpty()) {
                registry.addCategory(RitualEmiRecipe.CATEGORY);
                registry.addWorkstation(RitualEmiRecipe.CATEGORY, EmiStack.of(RitualLayout.masterStone()));

                for (RitualData.Ritual ritual : rituals) {
                    registry.addRecipe(new RitualEmiRecipe(ritual));
                }
            }
        }
        LanraNo.LOGGER.info("[{}] recipe decorator registered", "lanrano");
    }
}
