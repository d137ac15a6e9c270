/*
 * Click handler for the AboutUs screen that builds a plain-text send intent addressed to a single
 * fixed recipient and starts it through the AboutUs activity. If starting it throws, the stack
 * trace is printed and a long toast from the screen's own toast helper says no app can send.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.lordenix.iprohabittrackbeta.AboutUs;
import com.lordenix.iprohabittrackbeta.R;

public final class AboutUsEmailClickListener
    implements android.view.View.OnClickListener
{

    private AboutUs aboutUs;

    public AboutUsEmailClickListener(AboutUs aboutus)
    {
        aboutUs = aboutus;
    }

    public final void onClick(View view)
    {
        try
        {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            String[] recipients = new String[1];
            recipients[0] = "feedback@support.example";
            intent.putExtra(Intent.EXTRA_EMAIL, recipients);
            // The subject is three resource strings joined by single spaces, read through
            // aboutUs.context.
            intent.putExtra(Intent.EXTRA_SUBJECT, aboutUs.context.getResources().getString(R.string.suggestion_for) + " " + aboutUs.context.getResources().getString(R.string.app_name) + " " + aboutUs.context.getResources().getString(R.string.right_square_bracket));
            // This throws when no installed app handles ACTION_SEND for text/plain, which lands in
            // the catch below.
            aboutUs.startActivity(intent);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            aboutUs.toast.showToast(aboutUs.context.getResources().getString(R.string.toast_no_app_to_send), Toast.LENGTH_LONG);
        }
    }
}
