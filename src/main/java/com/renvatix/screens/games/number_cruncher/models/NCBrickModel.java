/*
 * Holds one board cell: a number, vapor, tomb or equation brick, or, with a null type, a sub brick
 * that fills space under an equation and links back to it through mainBrick. NCBrickGroupModel
 * sets its row and column, and the screen position comes from those and the brick's size. Movement
 * and movementTime hold the fall distance and duration computed when the brick is made.
 */
package com.renvatix.screens.games.number_cruncher.models;

import com.badlogic.gdx.graphics.Color;
import com.renvatix.R;
import com.renvatix.screens.games.base_libgdx.models.BaseGroupModel;

import java.util.ArrayList;

public class NCBrickModel extends BaseGroupModel {
    private String label;
    private int value;
    private int row;
    private int column;
    private float movementTime;
    private float movement;
    private NCBrickType type;
    private boolean tapped;
    /**
     * For an equation brick, the sub bricks below it in both of its columns; NCBrickGroupModel
     * replaces the whole list when it rebuilds them.
     */
    private ArrayList<NCBrickModel> subBricks = new ArrayList<>();
    private NCBrickModel mainBrick; // main brick to which the sub brick is attached to
    private boolean canInvalidate;

    public ArrayList<NCBrickModel> getSubBricks() {
        return subBricks;
    }

    public void setSubBricks(ArrayList<NCBrickModel> subBricks) {
        this.subBricks = subBricks;
    }

    @Override
    public float getX() {
        // An equation is twice as wide, so halving keeps it on the column grid: at column 2 with
        // width 2w, x = 2 × 2w / 2 = 2w, the same as a single brick at column 2.
        float x = column * getWidth();
        if (type == NCBrickType.EQUATION) {
            x  = x / 2;
        }
        return x;
    }

    @Override
    public float getY() {
        return row * getHeight();
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public int getColumn() {
        return column;
    }

    public void setColumn(int column) {
        this.column = column;
    }

    public float getMovementTime() {
        return movementTime;
    }

    public void setMovementTime(float movementTime) {
        this.movementTime = movementTime;
    }

    public float getMovement() {
        return movement;
    }

    public void setMovement(float movement) {
        this.movement = movement;
    }

    public NCBrickType getType() {
        return type;
    }

    public void setType(NCBrickType type) {
        this.type = type;
    }

    public Color getCounterColor() {
        return new Color(0x9C56B8FF);
    }

    public Color getBrickColor() {
        // Number bricks and sub bricks both keep this default, since the switch has no NUMBER case
        // and a null type returns at once.
        int color  = 0xFFFFFFFF;
        if (type == null) {
            return new Color(color);
        }
        switch (type) {
            case VAPOR:
                color = 0x808080FF;
                break;
            case TOMB:
                color = 0x666666FF;
                break;
            case EQUATION:
                color = 0xFBF0FFFF;
                break;
        }

        return new Color(color);
    }


    @Override
    public String toString() {
        return "NCBrickModel{" +
                "label='" + label + '\'' +
                ", value=" + value +
                ", row=" + row +
                ", column=" + column +
                ", movementTime=" + movementTime +
                ", movement=" + movement +
                ", type=" + type +
                '}';
    }

    public boolean isTapped() {
        return tapped;
    }

    public void setTapped(boolean tapped) {
        this.tapped = tapped;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        NCBrickModel that = (NCBrickModel) o;

        if (value != that.value) return false;
        if (row != that.row) return false;
        if (column != that.column) return false;
        if (Float.compare(that.movementTime, movementTime) != 0) return false;
        if (Float.compare(that.movement, movement) != 0) return false;
        if (tapped != that.tapped) return false;
        if (label != null ? !label.equals(that.label) : that.label != null) return false;
        return type == that.type;

    }

    @Override
    public int hashCode() {
        int result = label != null ? label.hashCode() : 0;
        result = 31 * result + value;
        result = 31 * result + row;
        result = 31 * result + column;
        result = 31 * result + (movementTime != +0.0f ? Float.floatToIntBits(movementTime) : 0);
        result = 31 * result + (movement != +0.0f ? Float.floatToIntBits(movement) : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (tapped ? 1 : 0);
        return result;
    }

    public boolean canInvalidate() {
        return canInvalidate;
    }

    public void setCanInvalidate(boolean canInvalidate) {
        this.canInvalidate = canInvalidate;
    }

  public NCBrickModel getMainBrick() {
        return mainBrick;
    }

    public void setMainBrick(NCBrickModel mainBrick) {
        this.mainBrick = mainBrick;
    }

    public int getAmplitudeX() {
        return getResources().getDimensionPixelSize(R.dimen.nc_shake_amplitude_x);
    }

    public int getAmplitudeY() {
        return getResources().getDimensionPixelSize(R.dimen.nc_shake_amplitude_y);
    }
}
