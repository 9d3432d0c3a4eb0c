// Stand-in for Blood Magic's Ritual: costs, crystal level and the rune circle (no area ranges here).
package wayoftime.bloodmagic.ritual;

import java.util.List;
import java.util.function.Consumer;

public abstract class Ritual {
    private final int crystalLevel;
    private final int activationCost;
    private final String translationKey;

    public Ritual(int crystalLevel, int activationCost, String translationKey) {
        this.crystalLevel = crystalLevel;
        this.activationCost = activationCost;
        this.translationKey = translationKey;
    }

    public String getTranslationKey() {
        return translationKey;
    }

    public int getCrystalLevel() {
        return crystalLevel;
    }

    public int getActivationCost() {
        return activationCost;
    }

    /** Life essence drained every refresh. */
    public abstract int getRefreshCost();

    /** Ticks between refreshes. */
    public int getRefreshTime() {
        return 20;
    }

    /** The names of the ritual's area ranges: none are defined here. */
    public List<String> getListOfRanges() {
        // Always empty in this stub, whereas Blood Magic's Ritual lists the names of the area
        // ranges the ritual has added.
        return List.of();
    }

    /** Hands every rune stone of the circle to the consumer. */
    public abstract void gatherComponents(Consumer<RitualComponent> components);
}
