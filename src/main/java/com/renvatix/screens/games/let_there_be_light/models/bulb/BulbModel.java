/*
 * Describes a bulb placed around the board: its type, the direction its laser points, and whether
 * it was the right choice. Its position and rotation are derived from the laser direction and the
 * cell size. For bottom bulbs the current round's row count is also used. The bulb therefore sits
 * at a cell centre or just outside a grid edge.
 */
package com.renvatix.screens.games.let_there_be_light.models.bulb;

import com.renvatix.screens.games.base_libgdx.models.Direction;
import com.renvatix.screens.games.let_there_be_light.models.LLGameConfig;
import com.renvatix.screens.games.let_there_be_light.models.LetThereBeLightModel;
import com.renvatix.screens.games.let_there_be_light.models.cell.CellModel;

/**
 * Model which holds all the data about Bulb.
 *
 */

public class BulbModel extends CellModel {
    private BulbType bulbType;
    private Direction laserDirection;
    private boolean rightChoice;
    private LetThereBeLightModel letThereBeLightModel;

    public BulbModel(int row, int column, BulbType bulbType, Direction laserDirection, LetThereBeLightModel letThereBeLightModel) {
        super(row, column);
        this.bulbType = bulbType;
        this.laserDirection = laserDirection;
        this.letThereBeLightModel = letThereBeLightModel;
    }

    @Override
    public float getRotation() {
        // BOTTOM keeps 0; TOP turns half a circle, LEFT turns -90 degrees and RIGHT turns 90
        // degrees.
        float rotation = 0;
        switch (laserDirection) {
            case TOP:
                rotation = -180;
                break;
            case LEFT:
                rotation = -90;
                break;
            case RIGHT:
                rotation = 90;
                break;
        }
        return rotation;
    }

    @Override
    public float getX() {
        float x = super.getX();
        float posX = 0;
        // LEFT, TOP and BOTTOM all return the centre of the cell's column, which is the cell x
        // plus half a cell width.
        switch (laserDirection) {
            case LEFT:
                posX = x + (LLGameConfig.width()/2);
                break;
            case RIGHT:
                // placed outside the grid, independent of the cell position
                posX = -(LLGameConfig.width()/2);
                break;
            case BOTTOM:
            case TOP:
                posX = x + LLGameConfig.width()/2;
                break;
        }
        return posX;
    }

    @Override
    public float getY() {
        float y = super.getY();
        float posY = 0;
        switch (laserDirection) {
            case LEFT:
            case RIGHT:
                // LEFT and RIGHT bulbs sit at the vertical centre of their cell's row.
                posY = y + LLGameConfig.height()/2;
                break;
            case TOP:
                // placed outside the grid, independent of the cell position
                posY = -LLGameConfig.height()/2;
                break;
            case BOTTOM:
                // Half a cell beyond the last row: with 5 rows of height 1 this gives 5.5.
                posY = LLGameConfig.height() * letThereBeLightModel.getNumOfRows() + LLGameConfig.height()/2;
                break;
        }
        return posY;

    }

    public boolean isLaser() {
        return bulbType == BulbType.LASER;
    }

    public Direction getLaserDirection() {
        return laserDirection;
    }

    public void setLaserDirection(Direction laserDirection) {
        this.laserDirection = laserDirection;
    }

    public BulbType getBulbType() {
        return bulbType;
    }

    public void setBulbType(BulbType bulbType) {
        this.bulbType = bulbType;
    }

    public boolean isRightChoice() {
        return rightChoice;
    }

    public void setRightChoice(boolean rightChoice) {
        this.rightChoice = rightChoice;
    }
}
