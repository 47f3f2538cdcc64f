// Stand-in for the NetEase IM SDK (the IM cloud can't run here): keeps everything in memory for the one signed-in user.
package com.netease.nimlib.sdk.lucene;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimFuture;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceImpl;
import com.netease.nimlib.sdk.search.model.MsgIndexRecord;

import java.util.List;

// Full-text search over the kept messages of every session.
public class LuceneServiceImpl implements LuceneService {
    @Override
    public InvocationFuture<List<MsgIndexRecord>> searchAllSession(String query, int limit) {
        // Substring scan of kept text messages, whereas the SDK queries a Lucene index.
        return NimFuture.ok(((MsgServiceImpl) NIMClient.getService(MsgService.class)).search(query, null, limit));
    }
}
