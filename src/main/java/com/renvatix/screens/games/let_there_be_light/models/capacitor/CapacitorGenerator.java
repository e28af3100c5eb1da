/*
 * Builds a random puzzle layout on the level's grid: a chain of reflecting mirrors that carries
 * the laser beam to one bulb, plus dead mirrors and capacitors. generate() runs its steps in a
 * fixed order. It fills every grid cell with an unused model, then traces the path mirror by
 * mirror from the laser and records which free cells the beam crosses. Last, it puts dead mirrors
 * and blocking capacitors off that beam and passing capacitors on it. The lists all, traced and
 * affectedByLaser are shared by every step and handed to the result as they are. Random picks
 * repeat until one fits, so the grid must have enough free cells of each kind.
 */
package com.renvatix.screens.games.let_there_be_light.models.capacitor;

import android.support.annotation.NonNull;

import com.badlogic.gdx.math.MathUtils;
import com.renvatix.common.L;
import com.renvatix.screens.games.base_libgdx.models.Direction;
import com.renvatix.screens.games.let_there_be_light.models.LetThereBeLightModel;
import com.renvatix.screens.games.let_there_be_light.models.bulb.BulbModel;
import com.renvatix.screens.games.let_there_be_light.models.bulb.BulbType;

import java.util.ArrayList;

public class CapacitorGenerator {

    /**
     * One model per grid cell in row-major order once addEmptyEnts runs; traced mirrors replace
     * the entry at their own cell.
     */
    private ArrayList<CapacitorModel> all = new ArrayList<>();
    /**
     * Free cells the beam crosses, filled at the end of generateMirrors; a cell can appear twice
     * where segments cross, and lookups match by row and column.
     */
    private ArrayList<CapacitorModel> affectedByLaser = new ArrayList<>();
    /**
     * Path mirrors in trace order, followed by the off-grid end point at the chosen bulb as the
     * last entry.
     */
    private ArrayList<CapacitorModel> traced = new ArrayList<>();
    private ArrayList<BulbModel> bulbModels = new ArrayList<>();

    private LetThereBeLightModel llModel;
    private BulbModel laserModel;

    public CapacitorGenerator(LetThereBeLightModel llModel, BulbModel laserModel, ArrayList<BulbModel> bulbModels) {
        this.llModel = llModel;
        this.laserModel = laserModel;
        this.bulbModels = bulbModels;
    }

    public CapacitorGeneratorResult generate() {

        addEmptyEnts();

        generateMirrors();

        // Dead mirrors and capacitors come after the beam cells are known, since both choose cells
        // by whether they lie on it; the segments were measured before these exist, so they never
        // cut the beam short.
        generateDeadMirrors();

        generateCapacitors();

        return new CapacitorGeneratorResult(affectedByLaser, traced, all);
    }

    /**
     * Places one capacitor: passing (disable false) on a free beam cell, or blocking (disable
     * true) on a free cell off the beam. Each sweep over all takes a cell with even odds, and the
     * sweep repeats until a cell qualifies.
     */
    private void generateCapacitor(boolean disable){

        boolean added = false;
        while (!added){
            for (CapacitorModel capacitorModel: all){
                if(MathUtils.randomBoolean()){
                    if (!capacitorModel.isUsed()){

                        if (disable ? !isAffectedByLaser(capacitorModel) : isAffectedByLaser(capacitorModel)){
                            capacitorModel.setCapacitorType(CapacitorType.CAPACITOR);
                            capacitorModel.setCapacitorState(disable ? CellCapacitorState.NOT_PASS : CellCapacitorState.PASS);

                            // copy the beam direction from the affected clone to the capacitor on the beam path
                            if (!disable) {
                                // The cell's affectedBy, the direction of the segment crossing it,
                                // is found by row and column in affectedByLaser; getRotation uses
                                // it to align the capacitor with the beam.
                                capacitorModel.setAffectedBy(findAffectedClone(capacitorModel).getAffectedBy());
                            }

                            added = true;
                            break;
                        }
                    }
                }

            }
        }

    }

    @NonNull
    private CapacitorModel findAffectedClone(CapacitorModel capacitorModel) {
        for (CapacitorModel model: affectedByLaser){
            if(model.getRow() == capacitorModel.getRow() && model.getColumn() == capacitorModel.getColumn()) return model;
        }

        throw new IllegalStateException("Cannot find affected by laser clone for capacitor model!");
    }

    private void generateCapacitors() {

        // numOfDisabled is the total minus the minimum to hit, so numOfActive equals
        // getMinCapacitorsHit; e.g. 5 capacitors with 3 to hit gives 3 on the beam and 2 off it.
        int numOfDisabled = llModel.getNumOfCapacitors() - llModel.getMinCapacitorsHit();
        int numOfActive = llModel.getNumOfCapacitors() - numOfDisabled;

        for (int i = 0; i < numOfActive; i++){
            generateCapacitor(false);
        }

        for (int i = 0; i < numOfDisabled; i++){
            generateCapacitor(true);
        }

    }

    /**
     * Marks numOfMirrors minus getMinMirrorsHit free off-beam cells as NOT_REFLECT; they get no
     * laser direction or trace id, so they add nothing to the beam.
     */
    private void generateDeadMirrors(){

        int numOfDisabledMirrors = llModel.getNumOfMirrors() - llModel.getMinMirrorsHit();

        for (int i = 0; i < numOfDisabledMirrors; i++){

            boolean added = false;
            while (!added) {

                for (CapacitorModel capacitorModel : all) {

                    if (MathUtils.randomBoolean()){

                        if (!capacitorModel.isUsed()){

                            if (!isAffectedByLaser(capacitorModel)) {
                                capacitorModel.setCellMirrorState(CellMirrorState.NOT_REFLECT);

                                added = true;
                                break;
                            }
                        }

                    }

                }

            }

        }
    }

    /**
     * Matches by row and column rather than by identity.
     */
    private boolean isAffectedByLaser(CapacitorModel capacitorModel) {
        for (CapacitorModel model: affectedByLaser) {

            if (capacitorModel.getRow() == model.getRow() && capacitorModel.getColumn() == model.getColumn()){
                return true;
            }
        }

        return false;
    }

    private void addEmptyEnts(){

        // Every cell starts as a MIRROR with both states DISABLED, so isUsed stays false until a
        // later step claims it.
        for (int i = 0; i < llModel.getNumOfRows(); i++){
            for (int j = 0; j < llModel.getNumOfColumns(); j++){
                all.add(new CapacitorModel(i, j, CapacitorType.MIRROR, llModel));
            }
        }

    }

    /**
     * Turns the beam toward the farther side: with 5 columns the midpoint is 2.5, so column 3
     * sends it LEFT and column 2 RIGHT.
     */
    private Direction traceColumnDirection(int column) {
        return column > llModel.getNumOfColumns() / 2f ? Direction.LEFT : Direction.RIGHT;
    }

    /**
     * TOP means rising row numbers here (see evalRow); with 6 rows the midpoint is 3, so row 3
     * turns TOP and row 4 BOTTOM.
     */
    private Direction traceRowWithDirection(int row) {
        return row > llModel.getNumOfRows() / 2f ? Direction.BOTTOM : Direction.TOP;
    }

    /**
     * Picks a random free row in the column strictly beyond prevRow in the beam direction: greater
     * for TOP, smaller for BOTTOM. It loops until a pick fits, so at least one such free cell must
     * exist; other directions never return.
     */
    private int evalRow(int column, int prevRow, Direction direction) {

        while (true) {
            for (CapacitorModel capacitorModel: all) {
                if(capacitorModel.getColumn() == column){

                    if (!capacitorModel.isUsed()){

                        if (MathUtils.randomBoolean()) {

                            switch (direction) {
                                case TOP:
                                    if (capacitorModel.getRow() > prevRow) return capacitorModel.getRow();
                                    break;
                                case BOTTOM:
                                    if (capacitorModel.getRow() < prevRow) return capacitorModel.getRow();
                                    break;
                            }

                        }

                    }

                }
            }
        }
    }

    /**
     * Same as evalRow along a row: LEFT wants a smaller column, RIGHT a larger one.
     */
    private int evalColumn(int row, int prevColumn, Direction direction) {

        while (true) {
            for (CapacitorModel capacitorModel: all) {

                if(capacitorModel.getRow() == row){

                    if(!capacitorModel.isUsed()){

                        if (MathUtils.randomBoolean()){

                            switch (direction) {
                                case LEFT:
                                    if (capacitorModel.getColumn() < prevColumn) return capacitorModel.getColumn();
                                    break;
                                case RIGHT:
                                    if (capacitorModel.getColumn() > prevColumn) return capacitorModel.getColumn();
                                    break;
                            }

                        }

                    }

                }

            }
        }
    }

    /**
     * Puts the traced mirror in place of the blank at its cell; a model outside the grid, such as
     * the end point at the bulb, matches nothing and leaves all unchanged.
     */
    private void replaceModelInList(CapacitorModel newModel){
        for (int i = 0; i < all.size(); i++) {
            CapacitorModel model = all.get(i);

            if (model.getRow() == newModel.getRow() && model.getColumn() == newModel.getColumn()){
                all.set(i, newModel);
                break;
            }
        }
    }

    @NonNull
    private CapacitorModel findByTraceId(int traceId){

        // Trace id -1 means the laser itself: a fresh model at the laser's cell carrying its
        // direction, so the first mirror has a predecessor. Checking it first also keeps blank
        // cells, whose traceId defaults to -1, from matching.
        if (traceId == -1) {
            CapacitorModel laserCapacitor = new CapacitorModel(laserModel.getRow(), laserModel.getColumn(), CapacitorType.MIRROR, llModel);
            laserCapacitor.setLaserDirection(laserModel.getLaserDirection());
            return laserCapacitor;
        }

        for (CapacitorModel capacitorModel: all) {
            if (capacitorModel.getTraceId() == traceId){
                return capacitorModel;
            }
        }

        throw new IllegalStateException(String.format("Cannot determine capacitor model for trace with id  = %d", traceId));
    }

    /**
     * Finds the non-laser bulb just past the edge where the last segment leaves: for TOP in the
     * same column at row getNumOfRows, for BOTTOM at row -1, for LEFT at column -1, for RIGHT at
     * column getNumOfColumns.
     */
    @NonNull
    private BulbModel determineCorrectBulb(CapacitorModel capacitorModel) {

        for (BulbModel bulbModel: bulbModels) {
            if (bulbModel.getBulbType() != BulbType.LASER){

                switch (capacitorModel.getLaserDirection()) {

                    case TOP:
                        if (bulbModel.getRow() == llModel.getNumOfRows() && bulbModel.getColumn() == capacitorModel.getColumn())
                            return bulbModel;
                        break;
                    case BOTTOM:
                        if (bulbModel.getRow() == -1 && bulbModel.getColumn() == capacitorModel.getColumn())
                            return bulbModel;
                        break;
                    case LEFT:
                        if (bulbModel.getColumn() == -1 && bulbModel.getRow() == capacitorModel.getRow())
                            return bulbModel;
                        break;
                    case RIGHT:
                        if (bulbModel.getColumn() == llModel.getNumOfColumns() && bulbModel.getRow() == capacitorModel.getRow())
                            return bulbModel;
                        break;

                }


            }
        }

        throw new IllegalStateException(String.format("Cannot determine right bulb model for trace with id = %d", capacitorModel.getTraceId()));
    }

    /**
     * Links the mirror to the one traced just before it, so its segment can be walked later, then
     * records it in traced and in all.
     */
    private void addMirrorWithReflection(int traceId, Direction laserDirection, CapacitorModel capacitorModel){
        capacitorModel.setCellMirrorState(CellMirrorState.REFLECT);
        capacitorModel.setLaserDirection(laserDirection);
        capacitorModel.setTraceId(traceId);
        capacitorModel.setPrevCapacitor(findByTraceId(traceId - 1));
        traced.add(capacitorModel);
        replaceModelInList(capacitorModel);
    }

    private void generateMirrors() {

        // As with capacitors, numOfActive comes out equal to getMinMirrorsHit.
        int numOfDisabled = llModel.getNumOfMirrors() - llModel.getMinMirrorsHit();
        int numOfActive = llModel.getNumOfMirrors() - numOfDisabled;

        Direction laserDirection = laserModel.getLaserDirection();
        int currentRow = laserModel.getRow();
        int currentColumn = laserModel.getColumn();

        int traceId;

        for (traceId = 0; traceId < numOfActive; traceId++){

            // Row and column are set in the switch below.
            CapacitorModel capacitorModel = new CapacitorModel(0, 0, CapacitorType.MIRROR, llModel);

            switch (laserDirection) {
                case TOP:
                case BOTTOM:

                    capacitorModel.setRow(evalRow(currentColumn, currentRow, laserDirection));
                    capacitorModel.setColumn(currentColumn);
                    // A vertical hop is always followed by a horizontal turn, and vice versa, so
                    // the path alternates.
                    laserDirection = traceColumnDirection(capacitorModel.getColumn());

                    break;
                case LEFT:
                case RIGHT:

                    capacitorModel.setRow(currentRow);
                    capacitorModel.setColumn(evalColumn(currentRow, currentColumn, laserDirection));
                    laserDirection = traceRowWithDirection(capacitorModel.getRow());

            }

            currentRow = capacitorModel.getRow();
            currentColumn = capacitorModel.getColumn();

            addMirrorWithReflection(traceId, laserDirection, capacitorModel);

        }

        // traceId now equals numOfActive; with no active mirrors this yields the laser model built
        // by findByTraceId.
        CapacitorModel lastCapacitor = findByTraceId(traceId - 1);

        BulbModel correctBulb = determineCorrectBulb(lastCapacitor);
        correctBulb.setRightChoice(true);
        // An end point at the bulb's off-grid position closes the path, so the last segment, from
        // the final mirror to the bulb, can be measured too; it joins traced but, being off the
        // grid, not all.
        CapacitorModel disabledCapacitor = new CapacitorModel(correctBulb.getRow(), correctBulb.getColumn(), CapacitorType.MIRROR, llModel);
        addMirrorWithReflection(traceId, correctBulb.getLaserDirection(), disabledCapacitor);

        // At this point only traced mirrors are used, so each contributes the free cells from its
        // predecessor toward itself, ending at the first used cell.
        for (CapacitorModel capacitorModel: all) {

            if (capacitorModel.isUsed()){
                affectedByLaser.addAll(capacitorModel.getAffectedByLaserCells(all));
            }

        }

        // The end point is not in all, so its segment is added separately and runs until a used
        // cell or the grid edge.
        affectedByLaser.addAll(disabledCapacitor.getAffectedByLaserCells(all));

        for (CapacitorModel capacitorModel: affectedByLaser) {
            L.e(String.format("affected %d:%d", capacitorModel.getRow(), capacitorModel.getColumn()));
        }

    }

}
