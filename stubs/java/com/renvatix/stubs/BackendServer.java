/*
 * Every path's calls pass through route's wrapper: it reads the whole body as UTF-8, looks up the
 * Account named by the Authorization token (null when missing or unknown), calls the path's
 * Handler and writes its reply as UTF-8 JSON with Gson, or a Failure's status with {"error":
 * message}. Accounts, A/B tests and duels are looked up and changed through the server's
 * synchronized methods, which the handlers call.
 */
package com.renvatix.stubs;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the game's backend server, which can't be had here: a small in-memory HTTP server
 * (the JDK's com.sun.net.httpserver) on 127.0.0.1. It really signs users up with fresh
 * six-character codes, links two users as friends when one posts the other's code and lists a
 * user's friends, keeps A/B tests and gives each user a lasting variant of each, in the JSON the
 * app's Retrofit service sends and reads. The app uploads no progress, so a user's progress is
 * empty. It keeps duels, with their players, rounds and turn, and sends a duel to its players. A
 * caller is known by the token in its Authorization header. Each path has one handler: add a path with route().
 */
public class BackendServer
{
    public static final String TOKEN_HEADER = "Authorization";

    private static final String CODE_CHARACTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    /** One signed-up user. */
    public static class Account
    {
        public final int id;

        public final String token;

        public final String code;

        public final String name;

        final Set<Account> friends = new LinkedHashSet<>();

        /** Test name to the variant this user was given. */
        final Map<String, String> abTestVariants = new HashMap<>();

        Account(int id, String token, String code)
        {
            this.id = id;
            this.token = token;
            this.code = code;
            this.name = "Player " + code;
        }
    }

    /** One duel between two users, with the code of the player whose turn it is. */
    public static class Duel
    {
        public final String id;

        final Account playerOne;

        final Account playerTwo;

        public String turn;

        public boolean finished;

        final List<Object> rounds = new ArrayList<>();

        Duel(String id, Account playerOne, Account playerTwo)
        {
            this.id = id;
            this.playerOne = playerOne;
            this.playerTwo = playerTwo;
            this.turn = playerOne.code;
        }

        /** Adds a round of gameId (null before the wheel chose it) with the scores by player code. */
        public Duel addRound(String gameId, Map<String, Integer> scores)
        {
            Map<String, Object> round = new LinkedHashMap<>();

            round.put("gameId", gameId);
            round.put("scores", scores);
            rounds.add(round);

            return this;
        }
    }

    /** Answers one call to its path; what it returns is sent as JSON with status 200. */
    public interface Handler
    {
        Object handle(HttpExchange exchange, Account caller, String body);
    }

    /** Thrown by a handler to answer with an error status and {"error": ...}. */
    public static class Failure extends RuntimeException
    {
        final int status;

        public Failure(int status, String error)
        {
            super(error);
            this.status = status;
        }
    }

    private final HttpServer server;

    private final Gson gson = new Gson();

    private final SecureRandom random = new SecureRandom();

    private final Map<String, Account> accountsByToken = new HashMap<>();

    private final Map<String, Account> accountsByCode = new HashMap<>();

    private final Map<String, List<String>> abTests = new LinkedHashMap<>();

    private final Map<String, Duel> duels = new HashMap<>();

    public BackendServer(int port) throws IOException
    {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);

        route("/users", new Handler()
        {
            @Override
            public Object handle(HttpExchange exchange, Account caller, String body)
            {
                return signUpJson(signUp(exchange.getRequestHeaders().getFirst(TOKEN_HEADER)));
            }
        });

        route("/friends", new Handler()
        {
            @Override
            public Object handle(HttpExchange exchange, Account caller, String body)
            {
                if (caller == null)
                {
                    throw new Failure(401, "unknown_token");
                }

                if ("POST".equals(exchange.getRequestMethod()))
                {
                    String code = (String) gson.fromJson(body, Map.class).get("userCode");

                    return friendJson(addFriend(caller, code));
                }

                List<Object> friends = new ArrayList<>();

                for (Account friend : friendsOf(caller))
                {
                    friends.add(friendJson(friend));
                }

                return Collections.singletonMap("friends", friends);
            }
        });

        route("/progress", new Handler()
        {
            @Override
            public Object handle(HttpExchange exchange, Account caller, String body)
            {
                if (caller == null)
                {
                    throw new Failure(401, "unknown_token");
                }

                return Collections.emptyMap();
            }
        });

        route("/ab_tests", new Handler()
        {
            @Override
            public Object handle(HttpExchange exchange, Account caller, String body)
            {
                if (caller == null)
                {
                    throw new Failure(401, "unknown_token");
                }

                List<Object> tests = new ArrayList<>();

                for (Map.Entry<String, String> variant : abTestVariantsOf(caller).entrySet())
                {
                    Map<String, Object> json = new LinkedHashMap<>();

                    json.put("name", variant.getKey());
                    json.put("variant", variant.getValue());
                    tests.add(json);
                }

                return tests;
            }
        });

        route("/duels/", new Handler()
        {
            @Override
            public Object handle(HttpExchange exchange, Account caller, String body)
            {
                if (caller == null)
                {
                    throw new Failure(401, "unknown_token");
                }

                Duel duel = duelOf(caller, exchange.getRequestURI().getPath().substring("/duels/".length()));

                if (duel == null)
                {
                    throw new Failure(404, "unknown_duel");
                }

                return duelJson(duel);
            }
        });
    }

    public void start()
    {
        server.start();
    }

    public void stop()
    {
        server.stop(0);
    }

    /** Sends every call to path (and below it) to handler, with the caller its token names. */
    public void route(String path, final Handler handler)
    {
        server.createContext(path, new HttpHandler()
        {
            @Override
            public void handle(HttpExchange exchange) throws IOException
            {
                int status = 200;

                Object reply;

                try
                {
                    String body = readBody(exchange.getRequestBody());

                    reply = handler.handle(exchange, accountFor(exchange.getRequestHeaders().getFirst(TOKEN_HEADER)), body);
                }
                catch (Failure failure)
                {
                    status = failure.status;
                    reply = Collections.singletonMap("error", failure.getMessage());
                }

                byte[] bytes = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);

                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
                exchange.sendResponseHeaders(status, bytes.length);

                try (OutputStream out = exchange.getResponseBody())
                {
                    out.write(bytes);
                }
            }
        });
    }

    /** The account of token, made with a fresh code on its first sign-up. */
    public synchronized Account signUp(String token)
    {
        if (token == null)
        {
            throw new Failure(401, "unknown_token");
        }

        Account account = accountsByToken.get(token);

        if (account == null)
        {
            account = new Account(accountsByToken.size() + 1, token, freshCode());

            accountsByToken.put(token, account);
            accountsByCode.put(account.code, account);
        }

        return account;
    }

    /** Links caller and the user with code both ways; an unknown or own code is a wrong code. */
    public synchronized Account addFriend(Account caller, String code)
    {
        Account friend = accountsByCode.get(code);

        if (friend == null || friend == caller)
        {
            throw new Failure(400, "wrong_user_code");
        }

        caller.friends.add(friend);
        friend.friends.add(caller);

        return friend;
    }

    public synchronized List<Account> friendsOf(Account account)
    {
        return new ArrayList<>(account.friends);
    }

    /** Runs an A/B test with the given variants from now on. */
    public synchronized void addAbTest(String name, String... variants)
    {
        abTests.put(name, List.of(variants));
    }

    /** The account's variant of each A/B test; a test it has none of gives it one at random. */
    public synchronized Map<String, String> abTestVariantsOf(Account account)
    {
        Map<String, String> variants = new LinkedHashMap<>();

        for (Map.Entry<String, List<String>> test : abTests.entrySet())
        {
            List<String> choices = test.getValue();
            String variant = account.abTestVariants.get(test.getKey());

            if (variant == null)
            {
                variant = choices.get(random.nextInt(choices.size()));
                account.abTestVariants.put(test.getKey(), variant);
            }

            variants.put(test.getKey(), variant);
        }

        return variants;
    }

    /** Starts a duel with the given id between two signed-up users; it is playerOne's turn. */
    public synchronized Duel addDuel(String id, String playerOneCode, String playerTwoCode)
    {
        Duel duel = new Duel(id, accountsByCode.get(playerOneCode), accountsByCode.get(playerTwoCode));

        duels.put(id, duel);

        return duel;
    }

    /** The duel with the id, if account plays in it. */
    synchronized Duel duelOf(Account account, String id)
    {
        Duel duel = duels.get(id);

        return duel != null && (duel.playerOne == account || duel.playerTwo == account) ? duel : null;
    }

    synchronized Account accountFor(String token)
    {
        return token == null ? null : accountsByToken.get(token);
    }

    private String freshCode()
    {
        StringBuilder code;

        do
        {
            code = new StringBuilder();

            for (int i = 0; i < 6; i++)
            {
                code.append(CODE_CHARACTERS.charAt(random.nextInt(CODE_CHARACTERS.length())));
            }
        }
        while (accountsByCode.containsKey(code.toString()));

        return code.toString();
    }

    private static Map<String, Object> signUpJson(Account account)
    {
        Map<String, Object> json = new LinkedHashMap<>();

        json.put("userCode", account.code);
        json.put("userId", account.id);

        return json;
    }

    /** No pictures are kept, so profilePictureUrl is left out (null). */
    private static Map<String, Object> friendJson(Account account)
    {
        Map<String, Object> json = new LinkedHashMap<>();

        json.put("userCode", account.code);
        json.put("name", account.name);

        return json;
    }

    /** A player is sent as a friend is. */
    private static Map<String, Object> duelJson(Duel duel)
    {
        Map<String, Object> json = new LinkedHashMap<>();

        json.put("id", duel.id);
        json.put("playerOne", friendJson(duel.playerOne));
        json.put("playerTwo", friendJson(duel.playerTwo));
        json.put("turn", duel.turn);
        json.put("finished", duel.finished);
        json.put("rounds", duel.rounds);

        return json;
    }

    private static String readBody(InputStream in) throws IOException
    {
        try (InputStream body = in)
        {
            return new String(body.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
