/*
 * Routes whiteboard data per RTS session id. A DoodleView registers under its session;
 * sendToRemote packs a transaction list into UTF-8 JSON and passes it to send; onReceive unpacks
 * tunnel data and hands it to the board registered for that session. send is the only step tied to
 * a transport, so TransactionCenter2 changes the RTS manager by overriding it while keeping its
 * own registries. onNetWorkChange forwards reconnect notices to the observer saved for the
 * session.
 */
package com.telletia.adviser.iadviser.ui.weight.doodle;

import com.netease.nimlib.sdk.rts.RTSManager2;
import com.netease.nimlib.sdk.rts.model.RTSTunData;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Whiteboard traffic of the classroom's multi-user RTS session: sends transactions into the
 * session and hands the received ones to the board registered for it.
 */
public class TransactionCenter {
    private static final TransactionCenter instance = new TransactionCenter();
    /**
     * One board per session id: registering again replaces it, null removes it, and data for a
     * session with no board is dropped.
     */
    private final Map<String, DoodleView> boards = new HashMap<>();
    private final Map<String, OnlineStatusObserver> statusObservers = new HashMap<>();

    /**
     * Package-private so that TransactionCenter2 can extend the class, while other code uses
     * getInstance.
     */
    TransactionCenter() {
    }

    public static TransactionCenter getInstance() {
        return instance;
    }

    void registerBoard(String sessionId, DoodleView view) {
        if (view == null) {
            boards.remove(sessionId);
        } else {
            boards.put(sessionId, view);
        }
    }

    public void registerOnlineStatusObserver(String sessionId, OnlineStatusObserver observer) {
        statusObservers.put(sessionId, observer);
    }

    public void onNetWorkChange(String sessionId, boolean isCreator) {
        OnlineStatusObserver observer = statusObservers.get(sessionId);
        if (observer != null) {
            observer.onNetWorkChange(isCreator);
        }
    }

    /** Data received from account in the session (UTF-8 text of a transaction list). */
    public void onReceive(String sessionId, String account, String data) {
        DoodleView board = boards.get(sessionId);
        if (board != null) {
            // A null sender is mapped to an empty account, so the board's owner map gets no null
            // key from here; all such strokes share that one key.
            board.onTransactions(account == null ? "" : account, Transaction.unpack(data));
        }
    }

    /** Sends the transactions to toAccount, or to everyone in the session when it is null. */
    public void sendToRemote(String sessionId, String toAccount, List<Transaction> transactions) {
        // Nothing is sent before init sets a session id, or for an empty flush.
        if (sessionId == null || transactions == null || transactions.isEmpty()) {
            return;
        }
        byte[] bytes = Transaction.pack(transactions).getBytes(StandardCharsets.UTF_8);
        send(new RTSTunData(sessionId, toAccount, bytes, bytes.length));
    }

    protected boolean send(RTSTunData data) {
        return RTSManager2.getInstance().sendData(data);
    }
}
