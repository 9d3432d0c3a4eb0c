// Stand-in for Blood Magic's Ritual: costs, crystal level, ranges and the rune circle.
package wayoftime.bloodmagic.ritual;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public abstract class Ritual {
    private final String name;
    private final int crystalLevel;
    private final int activationCost;
    private final String translationKey;
    private final List<String> ranges = new ArrayList<>();

    public Ritual(String name, int crystalLevel, int activationCost, String translationKey) {
        this.name = name;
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

    public List<String> getListOfRanges() {
        return new ArrayList<>(ranges);
    }

    protected void addBlockRange(String range) {
        ranges.add(range);
    }

    /** Hands every rune stone of the circle to the consumer. */
    public abstract void gatherComponents(Consumer<RitualComponent> components);
}
