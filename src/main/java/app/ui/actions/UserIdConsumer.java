/*
 * Consumer that casts its input to UserInfo and asks the bound host to open the user with that
 * object's primary id.
 */
package app.ui.actions;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.UserInfo;

public final class UserIdConsumer implements l.a.j0.d {
    public final AppHost handler;

    public UserIdConsumer(final AppHost handler) {
        this.handler = handler;
    }

    @Override
    public final void accept(Object o) {
        CODESContentObject userInfo = (UserInfo) o;
        handler.openUser(userInfo.getPrimaryId());
    }
}
