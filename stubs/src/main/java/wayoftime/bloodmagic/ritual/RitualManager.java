// Stand-in for Blood Magic's RitualManager: the registered rituals by id.
package wayoftime.bloodmagic.ritual;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class RitualManager {
    private final Map<String, Ritual> rituals = new TreeMap<>();

    public void registerRitual(String id, Ritual ritual) {
        rituals.put(id, ritual);
    }

    /** The id a ritual was registered under, or null. */
    public String getId(Ritual ritual) {
        for (Map.Entry<String, Ritual> e : rituals.entrySet()) {
            if (e.getValue() == ritual) {
                return e.getKey();
            }
        }
        return null;
    }

    /** All rituals, sorted by id. */
    public List<Ritual> getSortedRituals() {
        return new ArrayList<>(rituals.values());
    }
}
