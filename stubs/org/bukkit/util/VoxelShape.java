// Stand-in for the server API: a block's collision shape, in boxes relative to the block.
package org.bukkit.util;

import java.util.List;

public class VoxelShape {
    private final List<BoundingBox> boxes;

    public VoxelShape(List<BoundingBox> boxes) {
        this.boxes = boxes;
    }

    public boolean overlaps(BoundingBox other) {
        return boxes.stream().anyMatch(box -> box.overlaps(other));
    }
}
