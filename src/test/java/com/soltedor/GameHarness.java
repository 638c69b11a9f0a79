package com.soltedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.utils.Array;
import com.fendatia.model.Card;
import com.fendatia.model.Deck;
import com.fendatia.model.Table;
import com.game.core.GameServices;
import com.game.table.CardActor;
import com.soltedor.data.GameData;
import com.soltedor.game.GameConfig;
import com.soltedor.game.play.GameHud;
import com.soltedor.game.play.GameTable;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/**
 * Runs the real GameConfig once per test JVM on libGDX's headless backend, with a GL20 stand-in
 * that answers shader compiles, and lets tests act on it from its own thread as a user would.
 */
public final class GameHarness {

    static final String PREFS_DIR = ".prefs/phom-test/";
    public static final List<String> serviceCalls = Collections.synchronizedList(new ArrayList<>());
    static final Map<Card, CardActor> actors = new IdentityHashMap<>();
    static HeadlessApplication app;

    private GameHarness() {
    }

    /**
     * Synchronized and once per JVM; later calls return at once, so every test class shares one
     * game.
     */
    public static synchronized void start() throws Exception {
        if (app != null) {
            return;
        }
        // Removes prefs left by an earlier run so stored values such as Host start fresh.
        new File(System.getProperty("user.home"), PREFS_DIR + "Phom").delete();
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        config.preferencesDirectory = PREFS_DIR;
        CompletableFuture<Void> created = new CompletableFuture<>();
        GameServices services = new GameServices() {
            public void showInterstitial() {
                serviceCalls.add("showInterstitial");
            }

            public void logLevelCompleted(int level) {
                serviceCalls.add("logLevelCompleted " + level);
            }
        };
        app = new HeadlessApplication(new GameConfig(services) {
            @Override
            public void create() {
                // Set before super.create, which builds the main screen and loads its assets
                // through GL.
                Gdx.gl = Gdx.gl20 = gl();
                try {
                    super.create();
                    created.complete(null);
                } catch (RuntimeException e) {
                    // Forwarded so start fails at once rather than waiting out the 60 seconds.
                    created.completeExceptionally(e);
                }
            }
        }, config);
        created.get(60, TimeUnit.SECONDS);
    }

    /** GL20 that answers every status query with success and does nothing else. */
    static GL20 gl() {
        return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] { GL20.class },
                (proxy, method, args) -> {
                    String name = method.getName();
                    if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
                        // args[1] is the queried parameter; only compile and link status answer 1,
                        // so every other query reads 0.
                        int pname = (Integer) args[1];
                        ((IntBuffer) args[2]).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
                        return null;
                    }
                    Class<?> type = method.getReturnType();
                    if (type == int.class) {
                        // Ids from glCreate and glGen come back as 1, since 0 names no GL object.
                        return name.startsWith("glCreate") || name.startsWith("glGen") ? 1 : 0;
                    }
                    if (type == boolean.class) {
                        return false;
                    }
                    // Strings such as info logs come back empty; void and object returns get null.
                    return type == String.class ? "" : null;
                });
    }

    /** Runs work on the game's thread and answers its result. */
    public static <T> T get(Callable<T> work) throws Exception {
        CompletableFuture<T> result = new CompletableFuture<>();
        // The work runs on the game's thread, not the test's.
        Gdx.app.postRunnable(() -> {
            try {
                result.complete(work.call());
            } catch (Throwable e) {
                result.completeExceptionally(e);
            }
        });
        try {
            return result.get(30, TimeUnit.SECONDS);
        } catch (ExecutionException e) {
            // An Error, such as a failed assertion inside the work, is rethrown as itself so JUnit
            // reports it directly.
            if (e.getCause() instanceof Error) {
                throw (Error) e.getCause();
            }
            throw e;
        }
    }

    public static void run(Runnable work) throws Exception {
        get(() -> {
            work.run();
            return null;
        });
    }

    /** Polls the condition on the game's thread until it holds. */
    public static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        // Gives up after 60 seconds, checking every 50 ms.
        long end = System.currentTimeMillis() + 60000;
        while (!get(condition)) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting until " + what);
            }
            Thread.sleep(50);
        }
    }

    public static void pause(long millis) throws InterruptedException {
        Thread.sleep(millis);
    }

    /** A left click in the middle of the actor, as the stage hands it on; on the game's thread. */
    public static void click(Actor actor) {
        Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        // A press then a release at the same point, with pointer 0 and button 0, is what a click
        // listener takes as a left click.
        for (InputEvent.Type type : new InputEvent.Type[] { InputEvent.Type.touchDown, InputEvent.Type.touchUp }) {
            InputEvent event = new InputEvent();
            event.setType(type);
            event.setStageX(point.x);
            event.setStageY(point.y);
            event.setPointer(0);
            event.setButton(0);
            // Fired at the actor itself, so no actor over it can take the event.
            actor.fire(event);
        }
    }

    public static Actor child(Group group, int index) {
        return group.getChildren().get(index);
    }

    /** The card's view, as the deal bound them. */
    public static com.badlogic.gdx.scenes.scene2d.ui.Image view(Card card) {
        return actors.get(card).view;
    }

    /** The game's card of that rank and suit, e.g. "10H"; suits S, C, D, H. */
    public static Card card(String name) {
        Card wanted = newCard(name);
        // Matches by rank and suit, returning the game's own instance rather than an equal new
        // one.
        for (Card card : GameTable.instance.model.deck.cards) {
            if (card.rank == wanted.rank && card.suit == wanted.suit) {
                return card;
            }
        }
        throw new IllegalArgumentException(name);
    }

    public static Card newCard(String name) {
        // Rank is all but the last character, suit the last: "10H" is rank 10 with suit index 3. A
        // letter outside SCDH gives index -1 and throws.
        return new Card(Integer.parseInt(name.substring(0, name.length() - 1)),
                Card.Suit.values()["SCDH".indexOf(name.charAt(name.length() - 1))]);
    }

    /** New cards, e.g. "3S 4S 5S". */
    public static Array<Card> newCards(String names) {
        Array<Card> cards = new Array<>();
        for (String name : names.split(" ")) {
            cards.add(newCard(name));
        }
        return cards;
    }

    /** Leaves a running round for the start menu through Menu and the pause dialog's Thoat. */
    public static void toStartMenu() throws Exception {
        if (get(() -> GameHud.instance.startMenu.hasParent())) {
            return;
        }
        // Reordering the children of controls or exitDialog changes which buttons these indexes
        // hit.
        run(() -> click(child(GameHud.instance.controls, 9)));
        run(() -> click(child(GameHud.instance.exitDialog, 3)));
        waitUntil("the start menu shows", () -> GameHud.instance.startMenu.hasParent() && !GameHud.instance.exitDialog.hasParent());
    }

    /**
     * From the start menu, stores host as "Host", clicks the first or second start button and, before
     * the first card goes out, orders the wall so each seat is dealt the cards named for it (the
     * rest at random) and the cards named last stay at the bottom of the wall.
     */
    public static void startRound(int host, boolean give, String[][] hands, String... bottom) throws Exception {
        toStartMenu();
        run(() -> {
            GameData.instance.prefs.putInteger("Host", host);
            // Flushed before the click so the round reads the new host.
            GameData.instance.prefs.flush();
            // Button 3 starts with give set, button 2 without.
            click(child(GameHud.instance.startMenu, give ? 3 : 2));
            Table table = GameTable.instance.model;
            CardActor[] deck = deck();
            // Each wall card keeps the view it had before the wall is reordered, so view(card)
            // finds it after the deal.
            actors.clear();
            for (int c = 0; c < table.wall.size; c++) {
                actors.put(table.wall.get(c), deck[c]);
            }
            Array<Card> rest = new Array<>(table.wall);
            List<List<Card>> wanted = new ArrayList<>();
            for (int s = 0; s < 4; s++) {
                List<Card> cards = new ArrayList<>();
                for (String name : s < hands.length ? hands[s] : new String[0]) {
                    cards.add(card(name));
                }
                // Removed by identity, so only these exact cards leave the random pool.
                rest.removeAll(new Array<>(cards.toArray(new Card[0])), true);
                wanted.add(cards);
            }
            Array<Card> kept = new Array<>();
            for (String name : bottom) {
                kept.add(card(name));
            }
            rest.removeAll(kept, true);
            Array<Card> dealt = new Array<>();
            // A seat dealt partly at random is dealt again while nine of its cards have no partner,
            // which would end the round at once (u khan).
            int drawn = 0;
            for (boolean khan = true; khan;) {
                rest.shuffle();
                dealt.clear();
                drawn = 0;
                List<Array<Card>> seats = List.of(new Array<>(), new Array<>(), new Array<>(), new Array<>());
                int[] next = new int[4];
                // 37 cards go round from the host: with host 1, k = 0 goes to seat 1 and k = 3 to
                // seat 0, and the host gets ten cards (k = 0, 4, ..., 36) to the others' nine.
                for (int k = 0; k < 37; k++) {
                    int seat = (host + k % 4) % 4;
                    Card card = next[seat] < wanted.get(seat).size() ? wanted.get(seat).get(next[seat]++)
                            : rest.get(rest.size - 1 - drawn++);
                    dealt.add(card);
                    seats.get(seat).add(card);
                }
                khan = false;
                for (int s = 0; s < 4; s++) {
                    // Only seats that got random cards are checked; a fully named hand is dealt as
                    // given.
                    khan |= wanted.get(s).size() < seats.get(s).size && loose(seats.get(s)) >= 9;
                }
            }
            // Drops the cards just dealt from the pool.
            rest.truncate(rest.size - drawn);
            // Reversed so the first card dealt sits last in the wall; the wall ends as kept, then
            // the rest, then the deal.
            dealt.reverse();
            table.wall.clear();
            table.wall.addAll(kept);
            table.wall.addAll(rest);
            table.wall.addAll(dealt);
        });
        // With 52 cards, the 37 dealt leave 15 in the wall.
        waitUntil("the deal is over", () -> GameTable.instance.model.wall.size <= 15);
    }

    /** Cards with no other card of their rank, nor of their suit within two ranks. */
    static int loose(Array<Card> hand) {
        int loose = 0;
        for (Card card : hand) {
            boolean partner = false;
            for (int i = 0; i < hand.size; i++) {
                Card other = hand.get(i);
                // 5S partners 7S (same suit, two apart) and 5H (same rank), but not 8S.
                partner |= other != card && (other.rank == card.rank || other.suit == card.suit && Math.abs(other.rank - card.rank) <= 2);
            }
            loose += partner ? 0 : 1;
        }
        return loose;
    }

    /** GameTable's card views, wall card c drawn by view c. */
    static CardActor[] deck() {
        try {
            Field deck = GameTable.class.getDeclaredField("deck");
            deck.setAccessible(true);
            // Reads GameTable's private deck field.
            return (CardActor[]) deck.get(GameTable.instance);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs work on a new Table standing in as the game's model while the start menu is up, then
     * puts the game's own model back.
     */
    public static void withTable(Consumer<Table> work) throws Exception {
        toStartMenu();
        run(() -> {
            Table live = GameTable.instance.model;
            Deck liveDeck = Deck.instance;
            try {
                Table table = new Table(2, 4, false);
                GameTable.instance.model = table;
                work.accept(table);
            } finally {
                // Table.instance and Deck.instance are put back as well, whatever the new Table or
                // the work set them to.
                GameTable.instance.model = live;
                Table.instance = live;
                Deck.instance = liveDeck;
            }
        });
    }

    public static void assertHandSizes(int... sizes) throws Exception {
        for (int s = 0; s < 4; s++) {
            int seat = s;
            // Read one seat at a time on the game's thread; sizes needs four entries.
            assertEquals("seat " + s, sizes[s], (int) get(() -> GameTable.instance.model.seats.get(seat).hand.size));
        }
    }
}
