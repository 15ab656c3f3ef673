/*
 * Holds one time slot of the gridded schedule header. Title, width and left inset are final and
 * set once by the constructor; blockFill is the only mutable field, and updateBlockFill can change
 * it later without rebuilding the cell.
 */
package com.prinorix.entity;

/** A time cell of the gridded EPG header: label, width, filled fraction and left offset. */
public class CODESGriddedEPGScheduleHeaderCell {

    private final String title;
    private final float width;
    private float blockFill;
    private final float leftInset;

    public CODESGriddedEPGScheduleHeaderCell(String title, float width, float blockFill, float leftInset) {
        this.title = title;
        this.width = width;
        this.blockFill = blockFill;
        this.leftInset = leftInset;
    }

    public String getTitle() {
        return title;
    }

    public float getWidth() {
        return width;
    }

    public float getBlockFill() {
        return blockFill;
    }

    public float getLeftInset() {
        return leftInset;
    }

    public void updateBlockFill(float blockFill) {
        this.blockFill = blockFill;
    }
}
