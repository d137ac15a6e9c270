package unnamed;

import android.content.Intent;
import android.view.View;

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
            // Builds an ACTION_SEND intent with a single recipient in EXTRA_EMAIL.
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            String as[] = new String[1];
            as[0] = "feedback@support.example";
            intent.putExtra("android.intent.extra.EMAIL", as);
            // Subject is suggestion_for, app_name and right_square_bracket joined by single
            // spaces.
            intent.putExtra("android.intent.extra.SUBJECT", (new StringBuilder(String.valueOf(aboutUs.context.getResources().getString(R.string.suggestion_for)))).append(" ").append(aboutUs.context.getResources().getString(R.string.app_name)).append(" ").append(aboutUs.context.getResources().getString(R.string.right_square_bracket)).toString());
            aboutUs.startActivity(intent);
        }
        catch(Exception exception1)
        {
            exception1.printStackTrace();
            // If no app can handle the send intent, startActivity throws and the user gets a toast
            // instead of a crash.
            aboutUs.toast.showToast(aboutUs.context.getResources().getString(R.string.toast_no_app_to_send), 1);
        }
    }
}
