/*
 * Models a grid cell that can hold a mirror or a capacitor, with a state for each role; isUsed
 * turns true once either state leaves DISABLED. Traced mirrors carry the outgoing laser direction,
 * a trace id and a link to the previous mirror. From these, getAffectedByLaserCells walks the
 * segment leaving the previous mirror to collect the free cells the beam crosses, writing the
 * segment's direction into each one's affectedBy. getRotation turns that data into a sprite angle.
 */
package com.renvatix.screens.games.let_there_be_light.models.capacitor;

import com.badlogic.gdx.math.MathUtils;
import com.renvatix.screens.games.base_libgdx.models.Direction;
import com.renvatix.screens.games.let_there_be_light.models.LetThereBeLightModel;
import com.renvatix.screens.games.let_there_be_light.models.cell.CellModel;

import java.util.ArrayList;

public class CapacitorModel extends CellModel {

    private CapacitorType capacitorType;
    /**
     * Direction the beam leaves this cell in; null for cells off the traced path.
     */
    private Direction laserDirection;

    private CellCapacitorState capacitorState = CellCapacitorState.DISABLED;
    private CellMirrorState cellMirrorState = CellMirrorState.DISABLED;

    /**
     * Stays -1 until the generator assigns the cell a position on the path.
     */
    private int traceId = -1;
    private CapacitorModel prevCapacitor;

    private LetThereBeLightModel letThereBeLightModel;

    /**
     * Direction of the beam segment crossing this cell, set by the segment walks; getRotation
     * reads it only for capacitors.
     */
    private Direction affectedBy;

    public CapacitorModel(int row, int column,CapacitorType capacitorType, LetThereBeLightModel llModel) {
        super(row, column);
        this.letThereBeLightModel = llModel;
        setCapacitorType(capacitorType);
    }

    /**
     * Returns the free cells from the previous mirror toward this one, along the previous mirror's
     * outgoing direction. Without a direction or a predecessor, as for blank and dead cells, the
     * list is empty. It also writes affectedBy on every cell it returns.
     */
    public ArrayList<CapacitorModel> getAffectedByLaserCells(ArrayList<CapacitorModel> allCapacitors) {
        ArrayList<CapacitorModel> affected;

        if (laserDirection == null || prevCapacitor == null){
            affected = new ArrayList<>();
            return affected;
        }

        switch (getParentDirection()) {
            case LEFT:
            case RIGHT:
                affected = findColumnsStartingFromRow(allCapacitors);
                break;
            case TOP:
            case BOTTOM:
                affected = findRowsStartingFromColumn(allCapacitors);
                break;
            default:
                affected = new ArrayList<>();
                break;
        }

        return affected;
    }

    /**
     * Walks the previous mirror's row away from it, leftward for LEFT and rightward for RIGHT,
     * until the first used cell or the edge; e.g. prev at column 4 going LEFT with a used cell at
     * column 1 yields columns 3 and 2. The cells come from allCapacitors itself, so affectedBy is
     * set on those entries.
     */
    private ArrayList<CapacitorModel> findColumnsStartingFromRow(ArrayList<CapacitorModel> allCapacitors) {

        ArrayList<CapacitorModel> affectedByLaser = new ArrayList<>();

        CapacitorModel[][] array = toArray(allCapacitors);
        // The previous mirror's row must lie inside the grid.
        CapacitorModel[] columns = array[prevCapacitor.getRow()];

        switch (getParentDirection()) {
            case LEFT:
                for (int i = prevCapacitor.getColumn() - 1; i >= 0; i--) {

                    if (columns[i].isUsed()){
                        break;
                    }

                    columns[i].setAffectedBy(prevCapacitor.getLaserDirection());
                    affectedByLaser.add(columns[i]);
                }
                break;
            case RIGHT:
                for (int i = prevCapacitor.getColumn() + 1; i < columns.length; i++) {

                    if (columns[i].isUsed()){
                        break;
                    }

                    columns[i].setAffectedBy(prevCapacitor.getLaserDirection());
                    affectedByLaser.add(columns[i]);
                }
                break;
        }

        return affectedByLaser;
    }

    /**
     * Column counterpart: gathers the previous mirror's column by row index, then walks toward
     * higher rows for TOP or lower rows for BOTTOM, stopping at the first used cell.
     */
    private ArrayList<CapacitorModel> findRowsStartingFromColumn(ArrayList<CapacitorModel> allCapacitors) {

        ArrayList<CapacitorModel> affectedByLaser = new ArrayList<>();

        CapacitorModel[] rows = new CapacitorModel[letThereBeLightModel.getNumOfRows()];
        CapacitorModel[][] array = toArray(allCapacitors);

        for (CapacitorModel capacitorModel : allCapacitors){
            // allCapacitors must hold a model for every row of this column, or the walk meets an
            // empty slot.
            if(capacitorModel.getColumn() == prevCapacitor.getColumn()) rows[capacitorModel.getRow()] = array[capacitorModel.getRow()][capacitorModel.getColumn()];
        }

        switch (getParentDirection()) {
            case TOP:
                for (int i = prevCapacitor.getRow() + 1; i < rows.length; i++) {

                    if (rows[i].isUsed()){
                        break;
                    }

                    rows[i].setAffectedBy(prevCapacitor.getLaserDirection());
                    affectedByLaser.add(rows[i]);
                }
                break;
            case BOTTOM:
                for (int i = prevCapacitor.getRow() - 1; i >= 0; i--) {

                    if (rows[i].isUsed()){
                        break;
                    }

                    rows[i].setAffectedBy(prevCapacitor.getLaserDirection());
                    affectedByLaser.add(rows[i]);
                }
                break;
        }

        return affectedByLaser;
    }

    /**
     * Indexes cells by row and column; a later entry for the same cell overwrites an earlier one,
     * and a cell outside the grid throws.
     */
    private CapacitorModel[][] toArray(ArrayList<CapacitorModel> allCapacitors) {

        int rows = letThereBeLightModel.getNumOfRows();
        int columns = letThereBeLightModel.getNumOfColumns();
        CapacitorModel[][] array = new CapacitorModel[rows][columns];

        for (CapacitorModel capacitorModel : allCapacitors) {
            array[capacitorModel.getRow()][capacitorModel.getColumn()] = capacitorModel;
        }

        return array;
    }

    @Override
    public float getRotation() {

        // A capacitor lies along the beam crossing it: 0 degrees for a vertical segment, 90 for a
        // horizontal one.
        if (affectedBy != null && capacitorType == CapacitorType.CAPACITOR){

            switch (affectedBy){
                case TOP:
                case BOTTOM:
                    return 0f;
                case LEFT:
                case RIGHT:
                    return 90f;
            }

        }

        float rotation;

        if (laserDirection == null) {
            // Cells with no path role get a random 0 or 90, drawn anew on each call, so two calls
            // can differ.
            rotation = !MathUtils.randomBoolean() ? 0f : 90f;
        }
        else {

            // The angle follows from the incoming direction (the previous mirror's) and the
            // outgoing one: e.g. leaving TOP after arriving RIGHT gives -90, any other arrival
            // 180. prevCapacitor must be set whenever laserDirection is.
            switch (laserDirection) {

                case TOP:
                    rotation = prevCapacitor.getLaserDirection() == Direction.RIGHT ? -90 : 180;
                    break;
                case BOTTOM:
                    rotation = prevCapacitor.getLaserDirection() == Direction.RIGHT ? 0 : 90;
                    break;
                case LEFT:
                    rotation = prevCapacitor.getLaserDirection() == Direction.TOP ? 0 : -90;
                    break;
                case RIGHT:
                    rotation = prevCapacitor.getLaserDirection() == Direction.TOP ? 90 : 180;
                    break;

                default:
                    rotation = 0f;
                    break;
            }

        }

        return rotation;
    }

    public boolean isUsed() {
        return capacitorState != CellCapacitorState.DISABLED || cellMirrorState != CellMirrorState.DISABLED;
    }

    public boolean isDead() {
        // True for a placed cell that blocks: a capacitor that doesn't pass or a mirror that
        // doesn't reflect.
        return capacitorState == CellCapacitorState.NOT_PASS || cellMirrorState == CellMirrorState.NOT_REFLECT;
    }

    public CapacitorType getCapacitorType() {
        return capacitorType;
    }

    public void setCapacitorType(CapacitorType capacitorType) {
        this.capacitorType = capacitorType;
    }

    public Direction getLaserDirection() {
        return laserDirection;
    }

    public void setLaserDirection(Direction laserDirection) {
        this.laserDirection = laserDirection;
    }

    public CellCapacitorState getCapacitorState() {
        return capacitorState;
    }

    public void setCapacitorState(CellCapacitorState capacitorState) {
        this.capacitorState = capacitorState;
    }

    public CellMirrorState getCellMirrorState() {
        return cellMirrorState;
    }

    public void setCellMirrorState(CellMirrorState cellMirrorState) {
        this.cellMirrorState = cellMirrorState;
    }

    /**
     * Incoming beam direction of this cell; throws if there is no previous mirror.
     */
    public Direction getParentDirection() {
        return prevCapacitor.getLaserDirection();
    }

    public int getTraceId() {
        return traceId;
    }

    public void setTraceId(int traceId) {
        this.traceId = traceId;
    }

    public CapacitorModel getPrevCapacitor() {
        return prevCapacitor;
    }

    public void setPrevCapacitor(CapacitorModel prevCapacitor) {
        this.prevCapacitor = prevCapacitor;
    }

    public Direction getAffectedBy() {
        return affectedBy;
    }

    public void setAffectedBy(Direction affectedBy) {
        this.affectedBy = affectedBy;
    }
}
