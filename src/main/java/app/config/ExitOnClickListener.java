/*
 * Ends the process with status 0 on any dialog button click; the constructor's manager argument is
 * not kept.
 */
package app.config;

import android.content.DialogInterface;

public class ExitOnClickListener implements DialogInterface.OnClickListener
{
    public ExitOnClickListener(final ConfigManager manager) {}
    
    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        System.exit(0);
    }
}
