/*
 * Runs one table of a four-seat card game on screen: it builds the deck actors and seat views,
 * binds the model's seat and card callbacks to those views, and drives each round as a chain of
 * phases. startGame resets the round, keeps or assigns score keepers, binds listeners and deals,
 * and the callback set on the model calls onDealFinished, which after timed delays checks instant
 * wins and starts play. Each turn then moves through draw (beginTurn), discard (beginDiscard), an
 * optional lay-down and give, and the advance to the next seat, driven by seat listener callbacks.
 * Seat 0 gets buttons, while other seats are played by timed tasks. Static pendingCard and
 * selectedCards hold the human's choices between a card tap and a button press, and endGame closes
 * the round through scoring, sounds and the new-game button.
 */
package com.soltedor.game.play;

import com.soltedor.game.GameConfig;
import com.soltedor.game.assets.AssetLoader;
import com.soltedor.data.GameData;
import com.fendatia.model.Card;
import com.fendatia.model.MeldSet;
import com.fendatia.model.ScoreKeeper;
import com.fendatia.model.Seat;
import com.fendatia.model.Table;
import com.soltedor.game.theme.Theme;
import com.soltedor.ui.GameControls;
import com.game.table.CardActor;
import com.game.table.CardStack;
import com.game.table.Player;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;

import java.util.Random;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.Input;

/**
 * Everything is placed relative to this group's origin, which the background's half-size offset
 * puts at the screen centre.
 */
public class GameTable extends Group {
    /**
     * Points at the most recently constructed table, since the constructor assigns it first.
     */
    public static GameTable instance;
    /**
     * The card the human has raised while multi-select is off; each card actor's toggle listener
     * sets and clears it, and canDiscardPending checks it.
     */
    public static Card pendingCard;
    /**
     * Cards the human has raised while multi-select is on, kept without duplicates by the toggle
     * listener; layDownSelection and giveSelection hand it to the model.
     */
    public static Array<Card> selectedCards;
    /**
     * Ids for the four seats from randomPlayerIds; index 0 is always 0, and the others are
     * distinct values from 1 to 12.
     */
    public Array<Integer> playerIds;
    public Table model;
    public Player[] players;
    /**
     * One ScoreKeeper per player id, in the same order; bindTurnListeners gives seat i the entry
     * at i, so scores carry over for as long as playerIds is kept.
     */
    Array<ScoreKeeper> scoreKeepers;
    /**
     * How the current round was won; tryKhan or tryWin sets it, resetRound sets it to null,
     * settleRound reads it for the base and showScoreIcon reads its ordinal for the icon.
     */
    WinType winType;
    int gamesPlayed = 0;
    /**
     * Fixed pool of card actors; bindTurnListeners pairs deck[c] with the wall card at index c.
     */
    CardActor[] deck;
    /**
     * Winner of the last round, or the first-ranked seat when nobody won; playEndSound reads it.
     */
    Seat winnerSeat;
    Image background;
    public Image arrowImage;
    /**
     * True from startGame until the first icon is shown, so at most one interstitial is requested
     * per round.
     */
    boolean interstitialPending;
    public Group dealStage;
    /**
     * Guards sortHand against re-entry while the model is arranging the hand.
     */
    boolean busy;
    /**
     * Set by endGame and cleared by resetRound; onLaidDown returns at once while it is set.
     */
    boolean gameOver = false;
    /**
     * Actors tracked so resetRound can remove them from the group: effectActors holds the icons
     * added through addActorTo, and arrowActors holds the pick arrows from addArrowFor.
     */
    Array<Actor> ghostActors;
    Array<Actor> effectActors;
    Array<Actor> arrowActors;

    /**
     * Ways a round can be won. UTRON uses base 10 in settleRound and the others use 5; the ordinal
     * selects the win icon path, so the order of the constants matters.
     */
    enum WinType {
        UTRON, UTHUONG, UKHAN
    }

    public GameTable() {
        instance = this;
        // GameData and Theme are created before anything else because later steps read their
        // instances, for example Theme.instance.giveEnabled when a turn finishes.
        new GameData();
        new Theme();
        initBackground();
        // model holds seats, wall, phase and state; this class reads them and sets phase and state
        // as a round proceeds.
        model = new Table(2, 4, false);
        players = new Player[4];
        // The deal stage and deck are added before the seat columns, so columns added later draw
        // above the undealt pile.
        initStageAndDeck();
        initViews();
        // One shared arrow image marks the single card the human has raised; attachArrow moves it
        // onto that card.
        arrowImage = new Image(AssetLoader.getTexture("Phom_UI/imgArrow.png"));
        selectedCards = new Array<>();
        ghostActors = new Array<>();
        effectActors = new Array<>();
        arrowActors = new Array<>();
        busy = false;
        // This static flag is shared by every CardActor; it is turned off here and on each reset,
        // and turned on only during the lay-down and give phases.
        CardActor.multiSelect = false;
        initHooks();
        // Lays the background and seats out once more with the current GameConfig size.
        layoutTable();
    }

    void initHooks() {
    }

    void initStageAndDeck() {
        dealStage = new Group();
        addActor(dealStage);
        deck = new CardActor[52];
        createDeck();
    }

    public void startGame() {
        // Re-arms the single interstitial request for this round, which showIcon consumes.
        interstitialPending = true;
        // Order matters: the round is cleared, hands are checked, and only then are listeners
        // bound and tiles dealt; binding reads scoreKeepers, which assignPlayersIfNeeded fills.
        resetRound();
        assignPlayersIfNeeded();
        hideButtons();
        bindTurnListeners();
        refreshSeats();
    }

    void initViews() {
        createPlayers();
        addPlayerActors();
    }

    void assignPlayersIfNeeded() {
        // Nothing is assigned when four player ids already exist, so the same ScoreKeepers carry
        // over between rounds; only a missing list or one of another size assigns players afresh.
        if (playerIds != null && playerIds.size == 4) {
            return;
        }
        assignPlayers();
    }

    private void assignPlayers() {
        // Each seat gets its own ScoreKeeper, built from the id at its index; seat i later reads
        // scoreKeepers.get(i), so this list must have at least as many entries as model.seats.
        playerIds = randomPlayerIds();
        scoreKeepers = new Array<>();
        for (int i = 0; i < playerIds.size; i++) {
            scoreKeepers.add(new ScoreKeeper(playerIds.get(i)));
        }
    }

    private void initBackground() {
        // The background fills the configured size and is offset by half of it, which centres it
        // on this group's origin.
        background = new Image(AssetLoader.getTexture("Phom_UI/backgroundGamePlay.jpg"));
        background.setSize(GameConfig.width, GameConfig.height);
        background.setPosition(-GameConfig.width / 2, -GameConfig.height / 2);
        addActor(background);
    }

    void createPlayers() {
        for (int i = 0; i < 4; i++) {
            players[i] = new Player(i);
            players[i].toBack();
        }
        // The background is pushed behind everything added after it.
        background.toBack();
    }

    void addPlayerActors() {
        // All seats are positioned first, because seats 1 to 3 read the previous seat's discard
        // column.
        for (int i = 0; i < 4; i++) {
            layoutPlayer(players[i]);
        }
        // Columns are added grouped by kind rather than by seat, so every discard column draws
        // first and every hand column draws last, above the melds and taken cards.
        for (int i = 0; i < 4; i++) {
            addActor(players[i].discardColumn);
        }
        for (int i = 0; i < 4; i++) {
            addActor(players[i].takenColumn);
        }
        for (int i = 0; i < 4; i++) {
            addActor(players[i].meldColumns[0]);
        }
        for (int i = 0; i < 4; i++) {
            addActor(players[i].meldColumns[1]);
        }
        for (int i = 0; i < 4; i++) {
            addActor(players[i].meldColumns[2]);
        }
        for (int i = 0; i < 4; i++) {
            addActor(players[i].handColumn);
        }
    }

    /**
     * Seats 1 to 3 position their discard column from the previous seat's discard column, reflected, so
     * players must be laid out in index order 0 to 3.
     */
    void layoutPlayer(Player p) {
        switch (p.playerIndex) {
            case 0:
                // Seat 0 sits at the bottom: hand, taken cards and the three meld rows rise from
                // the bottom edge, the meld rows 35 units apart.
                p.handColumn.setPosition(0.0F, -GameConfig.height / 2 + 90);
                p.discardColumn.setPosition(440.0F, -GameConfig.height / 2 + 240);
                p.takenColumn.setPosition(0.0F, -GameConfig.height / 2 + 130);
                Vector2 bl = new Vector2(0.0F, -GameConfig.height / 2 + 275);
                p.meldColumns[0].setPosition(bl.x, bl.y);
                p.meldColumns[1].setPosition(bl.x, bl.y - 35.0F);
                p.meldColumns[2].setPosition(bl.x, bl.y - 70.0F);
                break;
            case 1:
                p.handColumn.setPosition(GameConfig.width / 2 - 145, 0.0F);
                // Seat 1's discard centre mirrors seat 0's across the horizontal axis, keeping x
                // and negating y.
                p.discardColumn.setPosition(players[0].discardColumn.getX(Align.center), -players[0].discardColumn.getY(Align.center), Align.center);
                p.takenColumn.setPosition(GameConfig.width / 2 - 220, 0.0F);
                // The anchor sits 10 units to the left of the discard column's edge for seat 1, and
                // 10 to the right for seat 3, at the hand column's vertical level.
                Vector2 br = new Vector2(p.discardColumn.getX() - 10.0F, p.handColumn.getY());
                p.meldColumns[0].setPosition(br.x, br.y + 35.0F);
                p.meldColumns[1].setPosition(br.x, br.y);
                p.meldColumns[2].setPosition(br.x, br.y - 35.0F);
                break;
            case 2:
                p.handColumn.setPosition(0.0F, GameConfig.height / 2 - 70);
                // Seat 2 mirrors seat 1's discard centre across the vertical axis, negating x and
                // keeping y.
                p.discardColumn.setPosition(-players[1].discardColumn.getX(Align.center), players[1].discardColumn.getY(Align.center), Align.center);
                p.takenColumn.setPosition(60.0F, GameConfig.height / 2 - 70);
                Vector2 tl = new Vector2(0.0F, GameConfig.height / 2 - 200);
                p.meldColumns[0].setPosition(tl.x, tl.y + 35.0F);
                p.meldColumns[1].setPosition(tl.x, tl.y);
                p.meldColumns[2].setPosition(tl.x, tl.y - 35.0F);
                break;
            case 3:
                p.handColumn.setPosition(-GameConfig.width / 2 + 145, 0.0F);
                // Seat 3 mirrors seat 2's discard centre across the horizontal axis again.
                p.discardColumn.setPosition(players[2].discardColumn.getX(Align.center), -players[2].discardColumn.getY(Align.center), Align.center);
                p.takenColumn.setPosition(-GameConfig.width / 2 + 240, 0.0F);
                Vector2 bl2 = new Vector2(p.discardColumn.getX() + 10.0F, p.handColumn.getY());
                p.meldColumns[0].setPosition(bl2.x, bl2.y + 35.0F);
                p.meldColumns[1].setPosition(bl2.x, bl2.y);
                p.meldColumns[2].setPosition(bl2.x, bl2.y - 35.0F);
                break;
            default:
                break;
        }
        p.layoutAll();
    }

    @Override
    public void act(float delta) {
        // The device back key only refreshes the HUD here; the group's actions still run through
        // super.act.
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {
            GameHud.instance.update();
        }
        super.act(delta);
    }

    void bindTurnListeners() {
        // The model is reset and put in START before listeners are bound, so the deal at the end
        // of this method starts from a cleared table.
        model.resetTable();
        model.state = Table.GameState.START;
        model.setCallback(new Table.Callback() {
            @Override
            public void invoke() {
                onDealFinished();
            }
        });
        // c walks the wall and the deck in step.
        int c = 0;
        for (int i = 0; i < model.seats.size; i++) {
            Player p = players[i];
            Seat s = model.seats.get(i);
            s.scores = scoreKeepers.get(i);
            // Each seat's listeners capture its Player p, so model events for seat i only touch
            // the columns of players[i].
            s.setClearListener(new Seat.ClearListener() {
                @Override
                public void onClear(int column) {
                    p.clearColumns(column);
                }
            });
            s.setLayoutListener(new Seat.LayoutListener() {
                @Override
                public void onLayout(int column) {
                    // Columns 0 to 2 fan out that column; any higher one redraws the layout from
                    // the seat's melds.
                    if (column <= 2) {
                        layoutColumn(p, column);
                    } else {
                        p.refreshLayout(s.melds);
                    }
                }
            });
            // Turn notifications, which refreshSeats sends, do nothing here.
            s.setTurnListener(new Seat.TurnListener() {
                @Override
                public void onTurn() {

                }
            });
            // After a seat draws or takes, play moves to the discard step, which first checks for
            // a win.
            s.setPickListener(new Seat.PickListener() {
                @Override
                public void onPicked() {
                    beginDiscard();
                }
            });
            // A finished discard leads to lay-down or the next turn through onTurnEnd.
            s.setDiscardListener(new Seat.DiscardListener() {
                @Override
                public void onDiscard() {
                    onTurnEnd();
                }
            });
            s.setMeldListener(new Seat.MeldListener() {
                @Override
                public void onMeld() {
                    onLaidDown();
                }
            });
            s.setGiveListener(new Seat.GiveListener() {
                @Override
                public void onGiven() {
                    onGiveDone();
                }
            });
            s.setRules(new Seat.Rules() {
            });
        }
        // Every wall card gets the deck actor at its index, plus listeners that forward model
        // changes to that actor. The actors start as a slanted pile, each 0.7 right and 1.2 up
        // from the last, so card 10 sits at (7, 12).
        while (c < model.wall.size) {
            final CardActor tableCard = deck[c];
            dealStage.addActor(tableCard);
            tableCard.view.setPosition(0.7F * c, c * 1.2F, Align.center);
            final Card card = model.wall.get(c);
            card.setPositionListener(new Card.PositionListener() {
                @Override
                public void onPosition(int seat, int column) {
                    // Positions 0 to 2 go through getColumn, while higher positions map directly
                    // to meldColumns[column - 3]; position 3 therefore lands in meldColumns[0].
                    if (column <= 2) {
                        players[seat].getColumn(column).addCard(tableCard);
                    } else {
                        players[seat].meldColumns[column - 3].addCard(tableCard);
                    }
                }
            });
            card.setFaceListener(new Card.FaceListener() {
                @Override
                public void onFace(boolean isUp) {
                    tableCard.setFace(isUp, card);
                }
            });
            card.setRevealListener(new Card.RevealListener() {
                @Override
                public void onReveal(int index) {
                    tableCard.revealAfter(card, index);
                }
            });
            card.setShakeListener(new Card.ShakeListener() {
                @Override
                public void onShake() {
                    tableCard.shake();
                }
            });
            card.setTintListener(new Card.TintListener() {
                @Override
                public void onTint(int tint) {
                    tableCard.setTint(tint);
                }
            });
            card.setRaiseListener(new Card.RaiseListener() {
                @Override
                public void onRaise(boolean raised) {
                    tableCard.raiseAndNotify();
                }
            });
            card.setActiveListener(new Card.ActiveListener() {
                @Override
                public void onActive(boolean active) {
                    tableCard.setActive(active);
                }
            });
            card.setLowerListener(new Card.LowerListener() {
                // Lowering runs half a second after the model asks for it.
                @Override
                public void onLower() {
                    Timer.schedule(new Timer.Task() {
                        @Override
                        public void run() {
                            tableCard.lower();
                        }
                    }, 0.5F);
                }
            });
            card.setPickTargetListener(new Card.PickTargetListener() {
                @Override
                public void onPickTarget(int target) {
                    tableCard.setPickTarget(target);
                    // Only targets of 0 or above get an arrow, added 0.6 s later, and addArrowFor
                    // further limits that to the human's draw phase; a target of -1 only clears
                    // the actor's target.
                    if (target > -1) {
                        Timer.schedule(new Timer.Task() {
                            @Override
                            public void run() {
                                if (!model.running) {
                                    return;
                                }
                                addArrowFor(tableCard);
                            }
                        }, 0.6F);
                    }
                }
            });
            // Taps on the actor report whether it is now raised and whether multi-select was on.
            tableCard.setListener(new CardActor.Listener() {
                @Override
                public void onToggle(boolean raised, boolean multi) {
                    // Single-select tracks one pending card and moves the shared arrow onto it;
                    // lowering clears both.
                    if (!multi) {
                        if (raised) {
                            pendingCard = card;
                            attachArrow(tableCard);
                        } else {
                            pendingCard = null;
                            arrowImage.setVisible(false);
                        }
                    } else {
                        // Multi-select keeps selectedCards as a set: a re-raised card is not added
                        // twice, and lowering removes it.
                        if (raised) {
                            if (!selectedCards.contains(card, false)) {
                                selectedCards.add(card);
                            }
                        } else {
                            selectedCards.removeValue(card, false);
                        }
                    }
                }
            });
            c++;
        }
        // Dealing starts only after every wall card has its listeners, so the placements made
        // while dealing reach the actors.
        model.dealTiles();
    }

    void layoutColumn(Player p, int index) {
        // Column 0 fans up for seat 0 and is stacked for the other seats; column 1 fans left for
        // seats 0 and 1 and right for 2 and 3; column 2 is left as it is for seat 0, fans left for
        // seat 1 and right for 2 and 3. Any other index does nothing.
        CardStack column = p.getColumn(index);
        if (index == 0) {
            if (p.playerIndex == 0) {
                column.fanUp(0.6F);
            } else {
                column.stackCards();
            }
        } else {
            if (index == 1) {
                if (p.playerIndex <= 1) {
                    column.fanLeft(0.5F);
                } else {
                    column.fanRight(0.5F);
                }
            } else {
                if (index == 2) {
                    if (p.playerIndex == 0) {

                    } else if (p.playerIndex >= 2) {
                        column.fanRight(0.5F);
                    } else {
                        column.fanLeft(0.5F);
                    }
                }
            }
        }
    }

    void onDealFinished() {
        GameHud.instance.controls.updateCardCount();
        for (Seat s : model.seats) {
            // Seat 0 is skipped, so they get no column-0 fan here; seat 0's hand column
            // is fanned separately, with animation, just below.
            if (s.index == 0) continue;
            s.notifyLayout(0);
        }
        players[0].handColumn.fanOutAnimated(0.6F);
        // Every deck actor is turned back to zero rotation over 0.2 s, dealt or not.
        for (CardActor tab : deck) {
            tab.view.setOrigin(Align.center);
            tab.view.addAction(Actions.rotateTo(0.0F, 0.2F));
        }
        // The delayed steps are 1.2 s to reveal the hand, then 3.0 s to show sorting and check instant
        // wins. Each one returns early if the model has stopped, so a quit or restart in between
        // cancels it.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                if (!model.running) {
                    return;
                }
                model.seats.get(0).revealHand();
            }
        }, 1.2F);
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                if (!model.running) {
                    return;
                }
                GameHud.instance.controls.sortButton.setVisible(true);
                startPlay();
            }
        }, 3.0F);
        // The state stays START until startPlay has finished checking for instant wins; tryWin
        // relies on this to allow a melded win on the dealt hand.
        model.state = Table.GameState.START;
    }

    void refreshSeats() {
        for (Seat s : model.seats) {
            s.notifyTurn();
        }
    }

    /**
     * Seat 0 always gets id 0; the rest are drawn from 1 to 12 and redrawn on duplicates, so the
     * loop ends once three distinct ids are found.
     */
    Array<Integer> randomPlayerIds() {
        Array<Integer> result = new Array<>();
        Random rng = new Random();
        result.add(0);
        while (result.size < 4) {
            int id = rng.nextInt(12) + 1;
            if (!result.contains(id, false)) {
                result.add(id);
            }
        }
        return result;
    }

    public void resetRound() {
        // Clears the per-round selection, arrow, win type and actors; the model itself is reset
        // later, in bindTurnListeners.
        gameOver = false;
        pendingCard = null;
        // The list is cleared in place here, but beginLayDown can replace the static list with a
        // new one, so callers must not keep an old reference to it.
        selectedCards.clear();
        winType = null;
        arrowImage.setVisible(false);
        CardActor.multiSelect = false;
        // Every deck actor is reset, whether or not it was dealt last round.
        for (CardActor tab : deck) {
            tab.reset();
        }
        for (Player p : players) {
            p.clearAll();
        }
        hideButtons();
        clearActors(ghostActors);
        clearActors(effectActors);
        clearActors(arrowActors);
    }

    void hideButtons() {
        // Every action button is hidden; the phase methods then show only the ones that apply to
        // seat 0.
        GameControls controls = GameHud.instance.controls;
        controls.discardButton.setVisible(false);
        controls.takeButton.setVisible(false);
        controls.drawButton.setVisible(false);
        controls.giveButton.setVisible(false);
        controls.layDownButton.setVisible(false);
        controls.sortButton.setVisible(false);
        controls.newGameButton.setVisible(false);
    }

    void createDeck() {
        for (int i = 0; i < deck.length; i++) {
            CardActor tab = new CardActor();
            dealStage.addActor(tab);
            // Each actor's view is centred on the deal stage's position before dealing.
            tab.view.setPosition(dealStage.getX() - tab.view.getWidth() / 2.0F, dealStage.getY() - tab.view.getHeight() / 2.0F);
            deck[i] = tab;
        }
    }

    void addActorTo(Array<Actor> list, Actor actor) {
        list.add(actor);
        addActor(actor);
    }

    void clearActors(Array<Actor> list) {
        // Actors are removed from this group and then the list is emptied, so the same list serves
        // the next round.
        for (Actor a : list) {
            removeActor(a);
        }
        list.clear();
    }

    void attachArrow(CardActor tab) {
        // The single arrow is reparented onto the raised card so it moves with that card, and
        // placed 200 units above the view's centre.
        arrowImage.setVisible(true);
        if (arrowImage.hasParent()) {
            arrowImage.getParent().removeActor(arrowImage);
        }
        tab.addActor(arrowImage);
        arrowImage.setPosition(tab.view.getX(Align.center), tab.view.getY(Align.center) + 200.0F, Align.center);
    }

    // A card has a partner if another card shares its rank, or shares its suit within two ranks.
    boolean hasPair(Card card, Array<Card> self) {
        // The candidate card is removed from a copy, so the real hand is left unchanged and the
        // card is not matched with itself.
        Array<Card> others = new Array<>();
        others.addAll(self);
        others.removeValue(card, false);
        for (int i = 0; i < others.size; i++) {
            Card c = others.get(i);
            // && binds tighter than ||, so the same rank always matches, while a rank gap of up to
            // 2 also needs the same suit: 5 and 7 of one suit pair, 5 and 8 do not.
            if (c.rank == card.rank || Math.abs(c.rank - card.rank) <= 2 && c.suit == card.suit) {
                return true;
            }
        }
        return false;
    }

    // Nine or more cards without any partner end the round as a "khan" hand.
    boolean tryKhan(Seat s) {
        // collectLoose tests each card against the whole hand, so the threshold counts only cards
        // with no partner at all.
        Array<Card> loose = collectLoose(s.hand);
        if (loose.size >= 9) {
            for (Card c : s.hand) {
                c.notifyFace(true);
            }
            // The seat's position in model.seats selects the Player view to fan.
            players[model.seats.indexOf(s, false)].fanHand();
            winType = WinType.UKHAN;
            return true;
        }
        return false;
    }

    boolean tryWin(final Seat s) {
        // In the draw phase of normal play, the hand and the last card must first pass
        // canClaimTile; during START this test is skipped.
        if (model.phase == Table.Phase.BOCHOACAN && model.state != Table.GameState.START) {
            Array<Card> temp = new Array<>(s.hand);
            if(!model.canClaimTile(temp, s.lastCard)){
                return false;
            }
        }
        // An emptied hand wins at once as UTHUONG, in any phase.
        if (s.hand.size == 0) {
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    if (!model.running) {
                        return;
                    }
                }
            }, 1.0F);
            winType = WinType.UTHUONG;
            return true;
        }
        // The meld checks run only in the draw phase or before play starts, so when tryWinOrNext
        // calls this after lay-down or give, only the empty-hand case can win.
        if (model.phase == Table.Phase.BOCHOACAN || model.state == Table.GameState.START) {
            final MeldSet meld = model.findBestMeldByRank(s.hand, s.openCards);
            if (meld == null) {
                return false;
            }
            // Full win: every hand card fits the best meld and laid plus new meld cards reach 10.
            // For example, 10 cards in hand, all melded, with none laid gives 10, so UTRON. The
            // meld is applied and the hand turned face up one second later.
            if (s.hand.size - meld.flatten().size == 0 && s.melds.flatten().size + meld.flatten().size >= 10) {
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        if (!model.running) {
                            return;
                        }
                        s.applyMeld(meld);
                        for (Card c : s.hand) {
                            c.notifyFace(true);
                        }
                    }
                }, 1.0F);
                winType = WinType.UTRON;
                return true;
            }
            // Near-full win: at most one card is left over and there are at least 9 meld cards.
            // For example, 10 in hand with 9 melded and none laid gives 9, so UTHUONG.
            if (s.hand.size - meld.flatten().size <= 1 && s.melds.flatten().size + meld.flatten().size >= 9) {
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        if (!model.running) {
                            return;
                        }
                        s.applyMeld(meld);
                        for (Card c : s.hand) {
                            c.notifyFace(true);
                        }
                    }
                }, 1.0F);
                winType = WinType.UTHUONG;
                return true;
            }
        }
        return false;
    }

    void startPlay() {
        // Seats are checked in turn order from the host, wrapping with % 4, and the first khan or
        // win ends the round before anyone plays.
        for (int i = 0; i < 4; i++) {
            Seat s = model.seats.get((model.hostSeat + i) % 4);
            if (tryKhan(s) || tryWin(s)) {
                endGame(s);
                return;
            }
        }
        // Only the human's cards are made active, and play then starts at the discard step for the
        // model's current seat.
        for (Card c : model.seats.get(0).hand) {
            c.notifyActive(true);
        }
        model.state = Table.GameState.PLAYING;
        beginDiscard();
    }

    void beginTurn() {
        // Draw phase: the human gets the draw button and, when allowed, the take button; other
        // seats take or draw after one second.
        model.phase = Table.Phase.BOCHOACAN;
        final Seat s = model.getCurrentSeat();
        if (isMyTurn()) {
            GameHud.instance.controls.drawButton.setVisible(true);
            // When a human is drawing, notifyPickTarget(0) marks the wall top and
            // notifyPickTarget(1) marks the previous discard; clearArrows resets both to -1.
            model.wall.peek().notifyPickTarget(0);
            if (canTakeDiscard(s)) {
                GameHud.instance.controls.takeButton.setVisible(true);
                model.getPreviousSeat().discardPile.peek().notifyPickTarget(1);
            }
        } else {
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    if (!model.running) {
                        return;
                    }
                    if (canTakeDiscard(s)) {
                        s.takeCard();
                    } else {
                        s.drawFromDeck();
                    }
                }
            }, 1.0F);
        }
    }

    void beginDiscard() {
        // A seat that has just drawn or taken is checked for a win before it has to discard.
        if (tryWin(model.getCurrentSeat())) {
            endGame(model.getCurrentSeat());
            return;
        }
        model.phase = Table.Phase.DANH;
        final Seat s = model.getCurrentSeat();
        if (isMyTurn()) {
            GameHud.instance.controls.drawButton.setVisible(false);
            GameHud.instance.controls.takeButton.setVisible(false);
            GameHud.instance.controls.discardButton.setVisible(true);
        } else {
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    if (!model.running) {
                        return;
                    }
                    s.playAutoTurn();
                }
            }, 1.0F);
        }
    }

    void onTurnEnd() {
        // The pending card and its arrow are dropped because the human's discard has been made.
        if (isMyTurn()) {
            pendingCard = null;
            arrowImage.setVisible(false);
            GameHud.instance.controls.discardButton.setVisible(false);
        }
        // A seat's fourth discard starts the lay-down phase for that seat before the turn passes.
        if (hasFourDiscards()) {
            beginLayDown();
        } else {
            endOrAdvance();
        }
    }

    void beginLayDown() {
        model.phase = Table.Phase.HA;
        final Seat s = model.getCurrentSeat();
        if (isMyTurn()) {
            // The human may raise several cards; the best meld found is preselected and made
            // active.
            CardActor.multiSelect = true;
            GameHud.instance.controls.layDownButton.setVisible(true);
            MeldSet mel = model.findBestMeld(s.hand, s.openCards);
            if (mel != null) {
                selectedCards = mel.flatten();
                for (Card c : selectedCards) {
                    c.notifyActive(true);
                }
            }
        } else {
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    if (!model.running) {
                        return;
                    }
                    s.autoMeld();
                }
            }, 1.0F);
        }
    }

    boolean hasFourDiscards() {
        return model.getCurrentSeat().discardPile.size == 4;
    }

    void onLaidDown() {
        if (gameOver) return;
        if (model.state == Table.GameState.OVER) return;
        if (isMyTurn()) {
            // Human clean-up: the selection is emptied, hand cards are lowered, multi-select is
            // turned off and the button is hidden.
            selectedCards.clear();
            for (Card c : model.getCurrentSeat().hand) {
                c.notifyLower();
            }
            CardActor.multiSelect = false;
            GameHud.instance.controls.layDownButton.setVisible(false);
        }
        // The give phase runs only when giving is on and the seat has both laid melds and cards
        // left to attach.
        if (Theme.instance.giveEnabled && model.getCurrentSeat().melds.melds.size > 0 && model.getCurrentSeat().hand.size > 0) {
            beginGive();
        } else {
            tryWinOrNext();
        }
    }

    void beginGive() {

        // Give phase: the human picks cards to attach and presses the give button; other seats try
        // to attach their whole hand after one second.
        model.phase = Table.Phase.GUI;
        final Seat s = model.getCurrentSeat();
        if (isMyTurn()) {
            CardActor.multiSelect = true;
            GameHud.instance.controls.giveButton.setVisible(true);
        } else {
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    if (!model.running) {
                        return;
                    }
                    s.attachCards(s.hand);
                }
            }, 1.0F);
        }
    }

    void onGiveDone() {
        if (isMyTurn()) {
            selectedCards.clear();
            for (Card c : model.getCurrentSeat().hand) {
                c.notifyLower();
            }
            CardActor.multiSelect = false;
            GameHud.instance.controls.giveButton.setVisible(false);
        }
        tryWinOrNext();
    }

    void tryWinOrNext() {
        if (tryWin(model.getCurrentSeat())) {
            endGame(model.getCurrentSeat());
            return;
        }
        endOrAdvance();
    }

    void endOrAdvance() {
        // The round ends when the wall is empty after a turn; otherwise the next seat draws.
        if (deckEmpty()) {
            finishRound();
            endGame(null);
        } else {
            advanceTurn();
        }
    }

    void advanceTurn() {
        // Seats advance by one and wrap, so seat 3 becomes 4 and then 0.
        model.currentSeat++;
        model.currentSeat = wrapIndex(model.currentSeat);
        beginTurn();
    }

    int wrapIndex(int i) {
        // Inputs of 4 and up wrap by modulo, and -4 to -1 by adding 4; for example 5 gives 1 and
        // -1 gives 3.
        if (i >= 4) {
            return i % 4;
        }
        if (i < 0) {
            return i + 4;
        }
        return i;
    }
    
    boolean deckEmpty() {
        return model.wall.size == 0;
    }

    boolean isMyTurn() {
        // Seat 0 is the human seat throughout this class.
        return model.currentSeat == 0;
    }

    boolean canTakeDiscard(Seat s) {
        // The claim test works on a copied hand and copied open cards with the top discard added,
        // so the seat itself is unchanged.
        Card top = model.getPreviousSeat().discardPile.peek();
        if (top == null) return false;
        
        Array<Card> testHand = new Array<>(s.hand);
        testHand.add(top);
        Array<Card> testOpen = new Array<>(s.openCards);
        testOpen.add(top);
        
        // Both checks must pass: the model must allow claiming the card with this hand, and the
        // enlarged hand and open set must still form melds.
        if (!model.canClaimTile(testHand, top)) return false;
        
        return model.canFormMelds(testHand, testOpen);
    }

    /**
     * gameOver is set first so that any onLaidDown already queued returns at once. With no
     * winner (s is null), the deck ran out and results are ranked.
     */
    void endGame(final Seat s) { 
        gameOver = true;
        if (s != null) {
            winnerSeat = s;
            // Scoring waits 2 s, after the one-second win animations scheduled by tryWin.
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    if (!model.running) {
                        return;
                    }
                    settleRound(s);
                    model.state = Table.GameState.OVER;
                }
            }, 2.0F);
        } else {
            // With no winner, results are ranked by the model's priority; this also sets
            // winnerSeat, which playEndSound reads next.
            showAllResults();
        }
        playEndSound(s);
        hideButtons();
        scheduleNewGameButton();
        Gdx.app.log("Over", "GAME OVER");
        // The running count of rounds is reported to the platform after each round.
        gamesPlayed++;
        GameConfig.platform.logLevelCompleted(gamesPlayed);
    }

    void playEndSound(final Seat s){
        // winnerSeat is this round's winner: s, or with no winner the first-ranked seat that
        // showAllResults has just set. The human hears the win sound only when it is seat 0.
        if (winnerSeat.index != 0) {
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    if (!model.running) {
                        return;
                    }
                    SoundEffects.instance.playLose();
                }
            }, 2.0F);
        } else {
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    if (!model.running) {
                        return;
                    }
                    SoundEffects.instance.playWin();
                }
            }, 2.0F);
        }
    }

    public void sortHand() {
        // Sorts only the human's hand, and only while playing and not already sorting; otherwise
        // the hand is just redrawn.
        final Seat s = model.getFirstSeat();
        if (model.state == Table.GameState.PLAYING && !busy && !s.busy) {
            busy = true;
            model.arrangeHand(s);
            busy = false;
            s.refreshHand();
            // After a sort the seat's busy flag is set, so later calls take the redraw-only branch
            // while it stays set.
            s.busy = true;
        } else {
            s.refreshHand();
        }
    }

    Array<Card> collectLoose(Array<Card> hand) {
        // Each card is compared with every other card through hasPair.
        Array<Card> result = new Array<>();
        for (int i = 0; i < hand.size; i++) {
            if (!hasPair(hand.get(i), hand)) {
                result.add(hand.get(i));
            }
        }
        return result;
    }

    public boolean canDiscardPending() {
        // With no raised card nothing can be discarded; otherwise the model decides whether seat 0
        // may discard it.
        if (pendingCard == null) {
            return false;
        }
        Seat s = model.getFirstSeat();
        return model.canDiscardCard(s, pendingCard);
    }

    public void layDownSelection() {
        Seat s = model.getFirstSeat();
        // The best meld from the raised cards is applied. A null meld is refused only when the
        // seat has open cards; with none open, applyMeld receives null.
        MeldSet mel = model.findBestMeld(selectedCards, s.openCards);
        if (mel == null && s.openCards.size > 0) {
            Gdx.app.log("Thong bao", "Phom ko hop le!");
            return;
        }
        model.getFirstSeat().applyMeld(mel);
        selectedCards.clear();
    }

    public void giveSelection() {
        // All raised cards go to the model in one call.
        model.getCurrentSeat().attachCards(selectedCards);
    }

    void finishRound() {
        // The wall has run out: every hand is turned up, and hands and discard piles are tinted,
        // before each seat's hand is fanned.
        SoundEffects.instance.playDownCards();
        for (Seat s : model.seats) {
            for (Card c : s.hand) {
                c.notifyFace(true);
            }
            for (Card c : s.discardPile) {
                c.notifyTint(1);
            }
            for (Card c : s.hand) {
                c.notifyTint(1);
            }
        }
        for (Player p : players) {
            p.fanHand();
        }
    }

    void scheduleNewGameButton() { 
        // The new-game button appears 4 s after the round ends and fades in over 1 s; this task
        // does not check model.running.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                GameHud.instance.controls.newGameButton.setVisible(true);
                GameHud.instance.controls.newGameButton.addAction(Actions.sequence(
                        Actions.alpha(0.0F), Actions.fadeIn(1.0F)));
            }
        }, 4.0F);
    }

    void showAllResults() {
        // Seats come ranked from the model, and rank i is the position in that list; a hand of 9
        // or more cards shows icon 5 instead of its rank.
        final Array<Seat> seats = model.getSeatsByPriority();
        for (int i = 0; i < 4; i++) {
            if (seats.get(i).hand.size >= 9) {
                scheduleRankIcon(seats.get(i), 5);
            } else {
                scheduleRankIcon(seats.get(i), i);
            }
            awardScore(seats.get(i), i);
        }
        // After 1.5 s, when the penalties scheduled by awardScore also apply, the first seat
        // collects the pot and the round is marked OVER.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                seats.get(0).addScore(model.pot);
                model.state = Table.GameState.OVER;
            }
        }, 1.5F);
        winnerSeat = seats.get(0);
        // The first-ranked seat is stored as Host.
        GameData.instance.prefs.putInteger("Host", seats.get(0).index);
        GameData.instance.prefs.flush();
    }

    public void awardScore(final Seat s, int rank) {
        // The first-ranked seat pays nothing. Everyone else pays rank times the stake, or 4 times
        // the stake when the hand has 9 or more cards, and pot collects what the first-ranked seat
        // receives. For example, at stake 2 the third-ranked seat pays 4.
        if (rank == 0) {
        } else {
            final int finalScore;
            if (s.hand.size >= 9) {
                // A hand of 9 or more cards costs 4 stakes, whatever its rank.
                finalScore = model.stake * 4;
            } else {
                finalScore = rank * model.stake;
            }
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    if (!model.running) {
                        return;
                    }
                    s.addScore(-finalScore);
                }
            }, 1.5F);
            // The pot grows at once, while the seat's loss is applied after 1.5 s.
            model.pot += finalScore;
        }
    }

    void scheduleRankIcon(final Seat seat, final int rank) {
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                if (!model.running) {
                    return;
                }
                showScoreIcon(seat, rank, false);
            }
        }, 1.5F);
    }

    void settleRound(final Seat w) {
        // The winner is stored as Host in preferences.
        GameData.instance.prefs.putInteger("Host", w.index);
        GameData.instance.prefs.flush();
        int base;
        if (winType == WinType.UTRON) {
            base = 10;
        } else {
            base = 5;
        }
        // Three open cards taken: the previous seat pays for everyone
        if (w.openCount == 3) {
            Seat loser = model.previousSeatOf(w);
            int bonus;
            // The bonus is 4 stakes if the paying seat has 3 discards and 3 stakes otherwise. For
            // example, stake 1, base 5 and 2 discards give 1 × 5 × 3 + 3 = 18.
            if (loser.discardPile.size == 3) {
                bonus = model.stake * 4;
            } else {
                bonus = model.stake * 3;
            }
            int loss = model.stake * base * 3 + bonus;
            loser.addScore(-loss);
            model.pot += loss;
            Gdx.app.log("Player " + model.seats.indexOf(loser, false), "Den lang");
            showIcon(players[loser.index], AssetLoader.getTexture("Phom_UI/imgDenLang.png"));
        } else {
            // Otherwise every other seat pays stake × base into the pot; at stake 1 with UTRON
            // that is 10 each, 30 in total.
            for (Seat s : model.seats) {
                if (s == w) continue;
                s.addScore(-model.stake * base);
                model.pot += model.stake * base;
            }
        }
        // The winner receives the whole pot, so its value when this runs determines the
        // payout.
        w.addScore(model.pot);
        // The winner's icon is chosen from winType.
        showScoreIcon(w, 0, true);
        for (Card c : w.discardPile) {
            c.notifyTint(1);
        }
        for (Card c : w.hand) {
            c.notifyTint(1);
        }
    }

    void showScoreIcon(Seat seat, int rank, boolean won) {
        Player p = players[seat.index];
        if (won) {
            showIcon(p, AssetLoader.getTexture(AssetLoader.getWinIconPath(winType.ordinal())));
        } else {
            // Rank 5 is the icon showAllResults uses for hands of 9 or more cards; other ranks
            // take the rank icon path.
            if (rank == 5) {
                showIcon(p, AssetLoader.getTexture("Phom_UI/imgChayBai.png"));
            } else {
                showIcon(p, AssetLoader.getTexture(AssetLoader.getRankIconPath(rank)));
            }
        }
    }

    void showIcon(Player p, Texture texture) {
        Image im = new Image(texture);
        // Icons sit beside each seat's hand: at fixed x offsets for seats 0 and 2, and 90 units
        // outside the hand column for seats 1 and 3.
        switch (p.playerIndex) {
            case 0:
                im.setPosition(-GameConfig.width / 2 + 150, p.handColumn.getY(), Align.center);
                break;
            case 1:
                im.setPosition(p.handColumn.getX() + 90.0F, p.handColumn.getY(), Align.center);
                break;
            case 2:
                im.setPosition(-GameConfig.width / 2 + 350, p.handColumn.getY(), Align.center);
                break;
            case 3:
                im.setPosition(p.handColumn.getX() - 90.0F, p.handColumn.getY(), Align.center);
                break;
            default:
                break;
        }
        // Tracked in effectActors so that resetRound removes it.
        addActorTo(effectActors, im);
        // showInterstitial fires once, on the first icon after startGame turns this flag back on.
        if (interstitialPending) {
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    GameConfig.platform.showInterstitial();
                }
            }, 0.5F);
            interstitialPending = false;
        }
    }

    void addArrowFor(final CardActor tab) {
        // Arrows are shown only to the human, and only during the draw phase.
        if (!isMyTurn()) return;
        if (model.phase != Table.Phase.BOCHOACAN) return;
        Image arrow = new Image(AssetLoader.getTexture("Phom_UI/imgArrow.png"));
        arrow.setPosition(tab.view.getX(Align.center), tab.view.getY(Align.center) + 140.0F, Align.center);
        addActor(arrow);
        arrowActors.add(arrow);
    }

    public void clearArrows() {
        clearActors(arrowActors);
        // The pick targets of the wall top and the previous seat's top discard are reset to -1,
        // skipping either pile when it is empty.
        if (model.wall.size > 0) {
            model.wall.peek().notifyPickTarget(-1);
        }
        if (model.getPreviousSeat().discardPile.size > 0) {
            model.getPreviousSeat().discardPile.peek().notifyPickTarget(-1);
        }
    }

    public void layoutTable() {
        background.setSize(GameConfig.width, GameConfig.height);
        // Same centring as initBackground, for a changed GameConfig size.
        background.setPosition(0.0F, 0.0F, Align.center);
        // Seats are laid out in index order, as layoutPlayer requires.
        for (int i = 0; i < 4; i++) {
            layoutPlayer(players[i]);
        }
    }

    public static int getStake() {
        // A fixed value; the scoring in this class uses model.stake instead.
        return 5000;
    }
}
