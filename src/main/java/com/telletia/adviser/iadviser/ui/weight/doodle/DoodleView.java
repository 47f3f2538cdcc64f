/*
 * Turns touches into strokes stored as points normalized to the view size, keeps them in per-owner
 * lists of MyPath, and draws them over a fitted background bitmap. Each local stroke is added to
 * mine and, as START, MOVE and END transactions, to pending, which is sent in batches through
 * TransactionCenter under sessionId. TransactionCenter calls onTransactions with what other boards
 * send; that replays strokes into others (or into mine for the local account) and answers sync
 * requests. init must run before anything is sent, since it sets sessionId and registers this view
 * for incoming transactions; end unregisters it.
 */
package com.telletia.adviser.iadviser.ui.weight.doodle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.telletia.adviser.iadviser.ui.weight.doodle.action.MyPath;
import com.telletia.adviser.iadviser.utils.SPUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Whiteboard of the classroom: strokes drawn here are sent as transactions over the RTS session
 * (through TransactionCenter) and strokes arriving from others are drawn over the background page.
 */
public class DoodleView extends View {
    /**
     * PLAYBACK ignores touches. PAINT drops every incoming transaction except a sync request. BOTH
     * draws and receives.
     */
    public enum Mode {
        PAINT, PLAYBACK, BOTH
    }

    private String sessionId, toAccount;
    private Mode mode = Mode.BOTH;
    private int bgColor = Color.WHITE, paintColor = Color.BLACK, paintType = ActionTypeEnum.Path.getValue();
    private float paintSize = 3;
    private boolean enable;
    private Bitmap background;
    private MyPath current;
    /**
     * Local strokes in drawing order; the last one is what paintBack and a remote REVOKE remove.
     */
    private final List<MyPath> mine = new ArrayList<>();
    /**
     * Remote strokes keyed by owner account. The linked map draws owners in the order they were
     * first heard from.
     */
    private final Map<String, List<MyPath>> others = new LinkedHashMap<>();
    /**
     * Transactions of local strokes not yet sent; flush empties it.
     */
    private final List<Transaction> pending = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * Reused by onDraw as the background's target area, so drawing allocates no rectangle.
     */
    private final RectF rect = new RectF();

    public DoodleView(Context context) {
        this(context, null);
    }

    public DoodleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Round caps and joins give strokes rounded ends and corners.
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    /**
     * Binds the board to an RTS session; account is the peer to draw to (null: everyone). Every caller passes a null
     * flipListener: nothing listens for the page flips other boards send.
     */
    public void init(String sessionId, String account, Mode mode, int bgColor, int paintColor, Context context, Object flipListener) {
        this.sessionId = sessionId;
        this.toAccount = account;
        this.mode = mode;
        this.bgColor = bgColor;
        this.paintColor = paintColor;
        // Registering makes TransactionCenter route this session's incoming transactions to
        // onTransactions.
        center().registerBoard(sessionId, this);
        invalidate();
    }

    protected TransactionCenter center() {
        return TransactionCenter.getInstance();
    }

    public void setPaintSize(int size) {
        paintSize = size;
    }

    public void setPaintType(int type) {
        paintType = type;
    }

    public void setPaintColor(int color) {
        paintColor = color;
    }

    public void setPaintOffset(float x, float y) {
        // touches are read in view coordinates (MotionEvent.getX/getY), which already leave out this offset
    }

    public void setEnableView(boolean enable) {
        this.enable = enable;
    }

    /** The background page (null: none). */
    public void setImageView(Bitmap bitmap) {
        background = bitmap;
        invalidate();
    }

    public void onResume() {
        invalidate();
    }

    /** Leaves the session: sends what is left and stops receiving. */
    public void end() {
        // Unsent points go out before the board unregisters, then every stroke is wiped locally;
        // that wipe is not sent to others.
        flush();
        center().registerBoard(sessionId, null);
        clearAll();
    }

    /** Clears my strokes here and on the other boards. */
    public void clear() {
        mine.clear();
        current = null;
        // Unsent points of my strokes are dropped with them, so no START or MOVE of a cleared
        // stroke reaches others after the clear.
        pending.clear();
        send(toAccount, new Transaction().makeClearSelfTransaction());
        invalidate();
    }

    /** Clears every stroke on this board only. */
    public void clearAll() {
        mine.clear();
        others.clear();
        current = null;
        invalidate();
    }

    /** Takes back my last stroke. */
    public void paintBack() {
        // With no stroke of mine nothing is sent, so other boards are never asked to revoke a
        // stroke this board no longer has.
        if (!mine.isEmpty()) {
            mine.remove(mine.size() - 1);
            // A stroke still being drawn is cut off here: later ACTION_MOVE events find current
            // null and are not consumed.
            current = null;
            // Flushing before the revoke keeps the order right. Receivers remove the last stroke
            // they hold for this owner, so a START still queued would otherwise arrive after the
            // revoke, and the wrong stroke would be removed.
            flush();
            send(toAccount, new Transaction().makeRevokeTransaction());
            invalidate();
        }
    }

    public void sendSyncPrepare() {
        send(null, new Transaction().makeSyncPrepareTransaction());
    }

    /** Sends the whole board (everyone's strokes) to toAccount, or to everyone when null. */
    public void sendSyncData(String toAccount) {
        // Remote owners come first, then mine. Each stroke is replayed as one START and its MOVEs
        // with no END, which receivers handle the same as a MOVE. Strokes of others keep their
        // owner in uid; mine carry none, so receivers file them under the sender.
        List<Transaction> list = new ArrayList<>();
        for (Map.Entry<String, List<MyPath>> e : others.entrySet()) {
            for (MyPath p : e.getValue()) {
                addStroke(list, p, e.getKey());
            }
        }
        for (MyPath p : mine) {
            addStroke(list, p, null);
        }
        center().sendToRemote(sessionId, toAccount, list);
    }

    private void addStroke(List<Transaction> list, MyPath p, String owner) {
        // A stroke with three points becomes START, MOVE, MOVE; an empty one adds nothing.
        List<float[]> points = p.getPoints();
        for (int i = 0; i < points.size(); i++) {
            float[] xy = points.get(i);
            Transaction t = i == 0 ? new Transaction().makeStartTransaction(xy[0], xy[1], p.getColor(), p.getSize(), p.getType())
                    : new Transaction().makeMoveTransaction(xy[0], xy[1]);
            t.uid = owner;
            list.add(t);
        }
    }

    public void sendKeJianData(String imageList) {
        send(toAccount, new Transaction().makeKeJianTransaction(imageList));
    }

    public void sendFlipData(String imageUrl, int page, int pageCount, int type) {
        send(toAccount, new Transaction().makeFlipTranscation(imageUrl, page, pageCount, type));
    }

    private void send(String to, Transaction t) {
        List<Transaction> list = new ArrayList<>(1);
        list.add(t);
        center().sendToRemote(sessionId, to, list);
    }

    private void flush() {
        if (!pending.isEmpty()) {
            // A copy is sent because pending is cleared right after.
            center().sendToRemote(sessionId, toAccount, new ArrayList<>(pending));
            pending.clear();
        }
    }

    /** Transactions account sent into the session. */
    void onTransactions(String account, List<Transaction> list) {
        // The local account as stored in preferences; strokes owned by it go into mine instead of
        // others.
        String me = SPUtils.getString("yunAccount");
        for (Transaction t : list) {
            // A paint-only board still answers sync requests but replays nothing.
            if (mode == Mode.PAINT && t.step != Transaction.SYNC_REQUEST) {
                continue;
            }
            // a sync hands my own strokes back under my account: they stay mine, to take back or clear
            String owner = t.uid != null ? t.uid : account;
            // An owner not seen before gets a fresh list, even for sync transactions that add no
            // stroke.
            List<MyPath> paths = owner.equals(me) ? mine : others.get(owner);
            if (paths == null) {
                others.put(owner, paths = new ArrayList<>());
            }
            switch (t.step) {
                case Transaction.START:
                    // START begins a new MyPath with the sent type, point, colour and size.
                    paths.add(SupportActionType.getInstance().newAction(t.type, t.x, t.y, t.rgb, t.size));
                    break;
                case Transaction.MOVE:
                case Transaction.END:
                    // MOVE and END extend the owner's latest stroke; if the owner has no stroke
                    // yet, the point is dropped.
                    if (!paths.isEmpty()) {
                        paths.get(paths.size() - 1).onMove(t.x, t.y);
                    }
                    break;
                case Transaction.REVOKE:
                    if (!paths.isEmpty()) {
                        paths.remove(paths.size() - 1);
                    }
                    break;
                case Transaction.CLEAR_SELF:
                    paths.clear();
                    break;
                case Transaction.SYNC_REQUEST:
                    // The requester is told to clear before the full board is sent to it alone.
                    send(account, new Transaction().makeSyncPrepareTransaction());
                    sendSyncData(account);
                    break;
                case Transaction.SYNC_PREPARE:
                    // Clears the whole local board, my strokes included, so the data that follows
                    // rebuilds it. Transactions later in the same batch are replayed onto the
                    // cleared lists.
                    clearAll();
                    break;
            }
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the gesture to other views when the board is disabled, is a
        // playback board, or has no size yet; without a size the division below would give
        // infinite points.
        if (!enable || mode == Mode.PLAYBACK || getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        // Points are stored as fractions of the view size, so boards of other sizes draw them in
        // place. On a 400×300 view, a touch at (40, 30) becomes (0.1, 0.1) and one at (200, 150)
        // becomes (0.5, 0.5).
        float x = event.getX() / getWidth(), y = event.getY() / getHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                current = SupportActionType.getInstance().newAction(paintType, x, y, paintColor, paintSize);
                mine.add(current);
                pending.add(new Transaction().makeStartTransaction(x, y, paintColor, paintSize, paintType));
                break;
            case MotionEvent.ACTION_MOVE:
                // No stroke is open, for example after paintBack cut it off, so the move is not
                // consumed.
                if (current == null) {
                    return false;
                }
                current.onMove(x, y);
                pending.add(new Transaction().makeMoveTransaction(x, y));
                // A long stroke is sent in batches of 20 queued transactions, so others see it
                // while it is drawn rather than only at the end.
                if (pending.size() >= 20) {
                    flush();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (current == null) {
                    return false;
                }
                current.onMove(x, y);
                // The lifting point closes the stroke as END, and whatever is still queued is sent
                // at once.
                pending.add(new Transaction().makeEndTransaction(x, y));
                current = null;
                flush();
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        canvas.drawColor(bgColor);
        if (background != null) {
            // Fits the bitmap inside the view, keeping its aspect ratio, and centres it. An
            // 800×400 bitmap on a 400×300 view gives s = min(0.5, 0.75) = 0.5, which places a
            // 400×200 image at (0, 50, 400, 250).
            float s = Math.min(w / (float) background.getWidth(), h / (float) background.getHeight());
            float bw = background.getWidth() * s, bh = background.getHeight() * s;
            rect.set((w - bw) / 2, (h - bh) / 2, (w + bw) / 2, (h + bh) / 2);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawBitmap(background, null, rect, paint);
        }
        // Strokes are drawn as outlines, given the view size, after the background. Others are
        // drawn first so mine end up on top.
        paint.setStyle(Paint.Style.STROKE);
        for (List<MyPath> paths : others.values()) {
            for (MyPath p : paths) {
                p.onDraw(canvas, paint, w, h);
            }
        }
        for (MyPath p : mine) {
            p.onDraw(canvas, paint, w, h);
        }
    }
}
