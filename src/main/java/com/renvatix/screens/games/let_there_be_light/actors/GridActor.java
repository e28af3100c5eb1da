/*
 * Draws the board's grid lines over the group's children, using its own shape renderer in stage
 * coordinates. Each cell in the cell group model draws the two edges at its own x and y. Cells in
 * the current round's last row or last column also draw the closing edges, so every shared edge is
 * drawn once. The renderer is made in the constructor and freed when the actor leaves its stage.
 */
package com.renvatix.screens.games.let_there_be_light.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.renvatix.screens.games.base_libgdx.LibGDXHelper;
import com.renvatix.screens.games.let_there_be_light.models.LLGameConfig;
import com.renvatix.screens.games.let_there_be_light.models.LetThereBeLightModel;
import com.renvatix.screens.games.let_there_be_light.models.cell.CellGroupModel;
import com.renvatix.screens.games.let_there_be_light.models.cell.CellModel;

public class GridActor extends Group {
    private final LetThereBeLightModel letThereBeLightModel;
    private final CellGroupModel groupModel;
    private ShapeRenderer shapeRenderer;
    /**
     * Scratch vector reused for every cell each frame, so drawing allocates nothing per cell.
     */
    private Vector2 cellVector = new Vector2();

    public GridActor(LetThereBeLightModel letThereBeLightModel, CellGroupModel groupModel) {
        this.letThereBeLightModel = letThereBeLightModel;
        this.groupModel = groupModel;
        shapeRenderer = new ShapeRenderer();
        shapeRenderer.setColor(new Color(0xe6e6e6ff));
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // The batch is ended before the shape renderer begins and restarted after it ends, since
        // the two cannot draw at once; the parent still expects the batch to be begun on return.
        batch.end();
        shapeRenderer.setProjectionMatrix(getStage().getCamera().combined);
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        for (CellModel cellModel : groupModel.getCellModels()) {
            cellVector.set(cellModel.getX(), cellModel.getY());
            // Cell positions are local to this group, but the renderer uses the stage camera
            // rather than the group transform, so each cell origin is converted to stage
            // coordinates first.
            cellVector = localToStageCoordinates(cellVector);
            final float size = LibGDXHelper.dpToMetersHeight(1);
            shapeRenderer.rectLine(cellVector.x, cellVector.y,
                    cellVector.x + LLGameConfig.width(), cellVector.y, size);
            shapeRenderer.rectLine(cellVector.x, cellVector.y,
                    cellVector.x, cellVector.y + LLGameConfig.height(), size);
            // For a 3 by 3 grid, the nine cells draw two edges each, the last row adds three and
            // the last column adds three, giving 24 segments, four lines of three per axis.
            if (cellModel.getRow() == letThereBeLightModel.getNumOfRows() - 1) {
                shapeRenderer.rectLine(cellVector.x, cellVector.y + LLGameConfig.height(),
                        cellVector.x + LLGameConfig.width(), cellVector.y + LLGameConfig.height(), size);
            }
            if (cellModel.getColumn() == letThereBeLightModel.getNumOfColumns() - 1) {
                shapeRenderer.rectLine(cellVector.x + LLGameConfig.width(), cellVector.y,
                        cellVector.x + LLGameConfig.width(), cellVector.y + LLGameConfig.height(), size);
            }
        }
        shapeRenderer.end();
        batch.begin();
    }

    /**
     * A grid that leaves the stage, with its board or the screen, is not added again, so its shape
     * renderer is freed then.
     */
    @Override
    protected void setStage(Stage stage) {
        // getStage() is read before super.setStage clears it, so disposal happens only when the
        // actor goes from a stage to none.
        if (stage == null && getStage() != null) {
            shapeRenderer.dispose();
        }
        super.setStage(stage);
    }
}
