// Stand-in for the channel SDK's (com.uniu) login result that the game reads.
package com.uniu.sdk.verify;

public class LoginResult {
    public final String uid, nickname, channelId, session, idCardState, extension;

    public LoginResult(String uid, String nickname, String channelId, String session,
                       String idCardState, String extension) {
        this.uid = uid;
        this.nickname = nickname;
        this.channelId = channelId;
        this.session = session;
        this.idCardState = idCardState;
        this.extension = extension;
    }

    @Override
    public String toString() {
        return "LoginResult{uid=" + uid + ", nickname=" + nickname + ", channelId=" + channelId
                + ", session=" + session + ", idCardState=" + idCardState + ", extension=" + extension + "}";
    }
}
