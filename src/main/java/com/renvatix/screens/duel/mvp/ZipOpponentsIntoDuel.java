/*
 * Combines a map of opponents keyed by player code with a list of duels into one dashboard list
 * model, for use as an RxJava two-argument function. Each duel goes into exactly one section:
 * finished duels become historic items, unfinished duels where the user has the turn become "your"
 * items, and all others become "their" items. Every item carries the duel id, next round id, and
 * category name and color resources taken from DuelVisualsExtractor. The user player given at
 * construction is the only state, and it decides both turn ownership and which side of a duel is
 * the opponent.
 */
package com.renvatix.screens.duel.mvp;

import android.support.annotation.NonNull;

import com.renvatix.duel.flow.Player;
import com.renvatix.models.duel.Duel;
import com.renvatix.models.duel.Opponent;
import com.renvatix.screens.duel.model.DuelDashboardHistoricItemModel;
import com.renvatix.screens.duel.model.DuelDashboardListModel;
import com.renvatix.screens.duel.model.DuelDashboardTheirItemModel;
import com.renvatix.screens.duel.model.DuelDashboardYourItemModel;
import com.renvatix.screens.duel.utils.DuelVisualsExtractor;

import java.util.List;
import java.util.Map;

import rx.functions.Func2;

class ZipOpponentsIntoDuel implements Func2<Map<String, Opponent>, List<Duel>, DuelDashboardListModel> {

    @NonNull
    private final Player userPlayer;

    public ZipOpponentsIntoDuel(@NonNull Player userPlayer) {
        this.userPlayer = userPlayer;
    }

    @Override
    public DuelDashboardListModel call(Map<String, Opponent> codeOpponentMap, List<Duel> duels) {
        DuelDashboardListModel output = new DuelDashboardListModel();
        for (Duel duel : duels) {
            // Finished is checked before turn, so a finished duel is listed as history even when
            // isPlayerTurn would also be true for the user.
            if (duel.isFinished()) {
                output.addHistoricalItem(createHistoricModel(codeOpponentMap, duel));
            } else if (duel.isPlayerTurn(userPlayer.getCode())) {
                output.addYourItem(createYourModel(codeOpponentMap, duel));
            } else {
                output.addTheirModel(createTheirModel(codeOpponentMap, duel));
            }
        }
        return output;
    }

    @NonNull
    private DuelDashboardTheirItemModel createTheirModel(Map<String, Opponent> opponentMap, Duel duel) {
        Player player = getPlayerUserIsPlayingWith(opponentMap, duel);
        DuelVisualsExtractor duelVisualsExtractor = DuelVisualsExtractor.extract(duel);
        return new DuelDashboardTheirItemModel(duel.getId(), player, duel.getNextRoundId(),
                duelVisualsExtractor.getCategoryNameId(), duelVisualsExtractor.getCategoryColorId());
    }

    @NonNull
    private DuelDashboardYourItemModel createYourModel(Map<String, Opponent> opponentMap, Duel duel) {
        DuelVisualsExtractor duelVisualsExtractor = DuelVisualsExtractor.extract(duel);
        Player player = getPlayerUserIsPlayingWith(opponentMap, duel);
        return new DuelDashboardYourItemModel(duel.getId(), player, duel.getNextRoundId(),
                duelVisualsExtractor.getCategoryNameId(), duelVisualsExtractor.getCategoryColorId());
    }

    @NonNull
    private DuelDashboardHistoricItemModel createHistoricModel(Map<String, Opponent> opponentMap, Duel duel) {
        Opponent meAsOpponent = createOpponentFromPlayer(userPlayer);
        // The other side's code comes from the duel using the user's own code, so the user need
        // not be in the map. The user is always the start player and the opponent the end player.
        String opponentPlayerCode = duel.getOpponentPlayerCode(meAsOpponent.getPlayerCode());
        Opponent opponent = opponentMap.get(opponentPlayerCode);
        Player playerStart = Player.fromOpponent(meAsOpponent);
        Player playerEnd = Player.fromOpponent(opponent);
        // Scores are read from the duel by each side's code, keeping the same start and end order.
        int playerStartScore = duel.getTotalScoreForPlayer(playerStart.getCode());
        int playerEndScore = duel.getTotalScoreForPlayer(playerEnd.getCode());

        DuelVisualsExtractor duelVisualsExtractor = DuelVisualsExtractor.extract(duel);

        return new DuelDashboardHistoricItemModel(
                duel.getId(), playerStart, playerEnd, duel.getNextRoundId(),
                playerStartScore, playerEndScore, duel.getFinishedAt(),
                duelVisualsExtractor.getCategoryNameId(), duelVisualsExtractor.getCategoryColorId()
        );
    }

    private Player getPlayerUserIsPlayingWith(Map<String, Opponent> opponentMap, Duel duel) {
        // Only player one is compared with the user, and any non-matching user code is treated as
        // player two. For example, with player one "A", player two "B" and user "B", the flag is
        // false and the opponent is built from the map entry for "A".
        boolean userIsPlayerOne = duel.getPlayerOneCode().equals(userPlayer.getCode());
        Opponent opponentOne = opponentMap.get(duel.getPlayerOneCode());
        Opponent opponentTwo = opponentMap.get(duel.getPlayerTwoCode());

        Opponent opponent = userIsPlayerOne ? opponentTwo : opponentOne;
        return Player.fromOpponent(opponent);
    }

    @NonNull
    private Opponent createOpponentFromPlayer(Player player) {
        // The picture URL is optional on Player, so an absent URL reaches the Opponent constructor
        // as null.
        Opponent me = new Opponent(player.getName(), player.getCode(), player.getPictureUrl().orNull());
        return me;
    }
}
