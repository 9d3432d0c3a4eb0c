// Stand-in for Blood Magic's MeteorLayer: one shell of a meteor with its weighted blocks.
package wayoftime.bloodmagic.common.meteor;

import java.util.List;
import java.util.Map;

public class MeteorLayer {
    public int layerRadius;
    public int additionalTotalWeight;
    public int minWeight;
    public List<Map.Entry<RandomBlockContainer, Integer>> weightList;
    public RandomBlockContainer fillBlock;
    public RandomBlockContainer shellBlock;

    /** shellBlock may be null (no shell). */
    public MeteorLayer(int layerRadius, int additionalTotalWeight, int minWeight,
                       List<Map.Entry<RandomBlockContainer, Integer>> weightList,
                       RandomBlockContainer fillBlock, RandomBlockContainer shellBlock) {
        this.layerRadius = layerRadius;
        this.additionalTotalWeight = additionalTotalWeight;
        this.minWeight = minWeight;
        this.weightList = weightList;
        this.fillBlock = fillBlock;
        this.shellBlock = shellBlock;
    }
}
