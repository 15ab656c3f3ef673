/*
 * Click handler for one avatar cell in the avatar grid. When the cell's holder has a picker host,
 * a click records the avatar's id on that fragment and loads the avatar's thumbnail into the
 * fragment's current-avatar image, with a placeholder shown while it loads.
 */
package app.profile.names;

import android.view.View;

import com.prinorix.entity.Avatar;
import com.otty.androidtv.R;

public final class AvatarClickListener implements View.OnClickListener {
    public final AvatarListAdapter.AvatarClickHolder holder;
    public final Avatar avatar;

    public AvatarClickListener(AvatarListAdapter.AvatarClickHolder holder, Avatar avatar) {
        this.holder = holder;
        this.avatar = avatar;
    }

    @Override
    public final void onClick(View v) {
        AvatarListAdapter.AvatarHolder holder = this.holder;
        Avatar avatar = this.avatar;
        AvatarListAdapter.AvatarPickerHost pickerHost = holder.pickerHost;
        if (pickerHost != null) {
            // Any non-null host must be a BaseProfileFragment, or this cast throws
            // ClassCastException.
            BaseProfileFragment fragment = (BaseProfileFragment) pickerHost;
            fragment.avatarId = avatar.getId();
            fragment.avatarLoader.loadImage(avatar.getThumbnailUrl(), fragment.currentAvatar, R.drawable.profile_picture_placeholder);
        }
    }
}
