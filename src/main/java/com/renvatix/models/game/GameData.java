/*
 * Lazily created singleton that finds or creates a game's GAME row and parses that row's stored
 * JSON into the config class that GameSetup names for the game. getGameConfig always goes through
 * getGameFor, so the first config request for a game also creates its row from the bundled levels
 * file. getGameFor is synchronized, so two first calls on the singleton cannot both insert a row
 * for the same game.
 */
package com.renvatix.models.game;

import com.badlogic.gdx.utils.Json;
import com.renvatix.RenvatixApp;
import com.renvatix.models.enums.GameId;
import com.renvatix.models.game_configs.base.BaseGameConfig;
import com.renvatix.persistence.DbHelper;
import com.renvatix.persistence_gen.Game;
import com.renvatix.persistence_gen.GameDao;
import com.renvatix.persistence_gen.User;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * The GAME rows: each game's progress and its level data. A game's row is made on first use, with
 * the level data that ship in the assets as <game id in lower case>/levels.json. The config is
 * read from the row on every call, so changes to one copy stay with its user.
 */
public class GameData {

    private static final int CONFIG_VERSION = 1;
    private static GameData instance;

    public static synchronized GameData getInstance() {
        if (instance == null) {
            instance = new GameData();
        }
        return instance;
    }

    public BaseGameConfig getGameConfig(GameId gameId) {
        // Each call parses the row anew, so every returned config is a separate object.
        return new Json().fromJson(GameSetup.getFor(gameId).getConfigClass(), getGameFor(gameId).getJsonGameConfig());
    }

    public synchronized Game getGameFor(GameId gameId) {
        GameDao gameDao = DbHelper.getInstance().getDaoSession().getGameDao();
        // unique() expects at most one row per game name.
        Game game = gameDao.queryBuilder().where(GameDao.Properties.GameId.eq(gameId.name())).unique();
        if (game == null) {
            // The new row gets CONFIG_VERSION, the game's name as its key and the asset's JSON;
            // NUMBER_CRUNCHER, for example, reads number_cruncher/levels.json.
            game = new Game(null, getUserId(), CONFIG_VERSION, false, false, 0, gameId.name(), false,
                    readAsset(gameId.name().toLowerCase() + "/levels.json"));
            gameDao.insert(game);
        }
        return game;
    }

    public void updateGame(Game game) {
        DbHelper.getInstance().getDaoSession().getGameDao().update(game);
    }

    private long getUserId() {
        List<User> users = DbHelper.getInstance().getDaoSession().getUserDao().loadAll();
        // With no USER row yet, the id is 0.
        return users.isEmpty() ? 0 : users.get(0).getId();
    }

    private static String readAsset(String path) {
        try (InputStream in = RenvatixApp.getAppContext().getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies in 4096-byte chunks until read returns -1, because a single read may return
            // fewer bytes than the asset holds.
            for (int read = in.read(buffer); read != -1; read = in.read(buffer)) {
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            // A missing or unreadable asset becomes an unchecked exception, and since the asset is
            // read while the Game is built, getGameFor fails before inserting any row.
            throw new IllegalStateException("Cannot read " + path, e);
        }
    }
}
