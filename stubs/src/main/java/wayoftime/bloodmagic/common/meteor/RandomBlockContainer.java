// Stand-in for Blood Magic's RandomBlockContainer: a block, tag or fluid written as an entry string.
package wayoftime.bloodmagic.common.meteor;

public class RandomBlockContainer {
    private final String entry;

    /** "#tag_id" or "#tag_id#index" for a tag, ";fluid_id" for a fluid, else a block id. */
    public RandomBlockContainer(String entry) {
        this.entry = entry;
    }

    public String getEntry() {
        return entry;
    }
}
