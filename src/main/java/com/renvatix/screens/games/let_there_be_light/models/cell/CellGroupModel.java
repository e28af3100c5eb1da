/*
 * Fills a list with one cell model per grid position, rows in the outer loop and columns in the
 * inner one, and reads the grid size from the game model only once. With 3 columns, the cell at
 * row 1, column 2 sits at index 1 × 3 + 2 = 5.
 */
package com.renvatix.screens.games.let_there_be_light.models.cell;

import com.renvatix.screens.games.base_libgdx.models.BaseGroupModel;
import com.renvatix.screens.games.let_there_be_light.models.LetThereBeLightModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The cells of the current round's grid in row-major order, so the last one has the largest row
 * and column.
 */
public class CellGroupModel extends BaseGroupModel {
    private final List<CellModel> cellModels = new ArrayList<>();

    public CellGroupModel(LetThereBeLightModel gameModel) {
        for (int row = 0; row < gameModel.getNumOfRows(); row++) {
            for (int column = 0; column < gameModel.getNumOfColumns(); column++) {
                cellModels.add(new CellModel(row, column));
            }
        }
    }

    public List<CellModel> getCellModels() {
        return cellModels;
    }
}
