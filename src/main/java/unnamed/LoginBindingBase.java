/*
 * An abstract binding holds the login chooser layout's views as final fields, each set once in the
 * constructor. It also holds two protected variable fields, which stay null until a concrete
 * subclass fills them through its implementations of the two abstract setters. The localFieldCount
 * that a subclass passes on tells ViewDataBinding how many observable slots to keep. The layout's
 * own concrete binding builds this class and decides how each variable reaches the views.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.login.presenter.LoginListener;
import com.belroto.meb.view.RoundRectButton;

/**
 * The views and variables of the login chooser layout (main): its sign-in buttons and panels, the
 * presenter (S) that the buttons call, and the view model (T) that shows or hides the panels.
 */
public abstract class LoginBindingBase extends ViewDataBinding {
    /**
     * Each view field is final and gets exactly the matching constructor argument. Whatever the
     * subclass passes stays for the binding's life, including a null for a view the layout lacks.
     */
    public final LinearLayout A;
    public final TextView bottomTextView;
    public final Button B;
    public final TextView createUserTextView;
    public final Button C;
    public final RadioButton D;
    public final LinearLayout E;
    public final ImageView imageBanner;
    public final ImageView imageView1;
    public final RadioGroup languageModeRadioGroup;
    public final LinearLayout H;
    public final LinearLayout linearLayout1;
    public final LinearLayout I;
    public final ImageView J;
    public final TextView loadingText;
    public final TextView loginAppleText;
    public final LinearLayout loginBackground;
    public final TextView loginFacebookText;
    public final TextView loginLineText;
    public final RoundRectButton K;
    public final ImageView mebLogoImageView;
    public final LinearLayout M;
    public final RelativeLayout panelSeparatorLayout;
    public final TextView panelSeparatorTextView;
    public final RoundRectButton N;
    public final RelativeLayout relativeLayoutHeaderBar;
    public final RelativeLayout O;
    public final TextView statusTextView;
    public final RadioButton P;
    public final LinearLayout theone_header;
    public final RelativeLayout theone_headerBarCenter;
    public final LinearLayout theone_headerBarLeft;
    public final LinearLayout theone_headerBarRight;
    public final ImageView theone_headerCenterImageView;
    public final ImageView theone_iconBanner;
    /**
     * These two variable fields are not final and stay null until the subclass setters store
     * values. Code that reads them must therefore handle null, for example a click before the
     * setters ran.
     */
    protected LoginListener S;
    protected LoginViewModel T;

    /**
     * The view parameters come in the same order as the field declarations, so a subclass has to
     * pass its views in that order. localFieldCount sizes ViewDataBinding's observer slots;
     * MebLoginPanelBinding, for example, passes 2, one slot each for its user name and password.
     */
    protected LoginBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount,
            LinearLayout A,
            TextView bottomTextView,
            Button B,
            TextView createUserTextView,
            Button C,
            RadioButton D,
            LinearLayout E,
            ImageView imageBanner,
            ImageView imageView1,
            RadioGroup languageModeRadioGroup,
            LinearLayout H,
            LinearLayout linearLayout1,
            LinearLayout I,
            ImageView J,
            TextView loadingText,
            TextView loginAppleText,
            LinearLayout loginBackground,
            TextView loginFacebookText,
            TextView loginLineText,
            RoundRectButton K,
            ImageView mebLogoImageView,
            LinearLayout M,
            RelativeLayout panelSeparatorLayout,
            TextView panelSeparatorTextView,
            RoundRectButton N,
            RelativeLayout relativeLayoutHeaderBar,
            RelativeLayout O,
            TextView statusTextView,
            RadioButton P,
            LinearLayout theone_header,
            RelativeLayout theone_headerBarCenter,
            LinearLayout theone_headerBarLeft,
            LinearLayout theone_headerBarRight,
            ImageView theone_headerCenterImageView,
            ImageView theone_iconBanner) {
        // The superclass has to be set up before any field is assigned, and it takes the root view
        // and the observer slot count.
        super(bindingComponent, root, localFieldCount);
        this.A = A;
        this.bottomTextView = bottomTextView;
        this.B = B;
        this.createUserTextView = createUserTextView;
        this.C = C;
        this.D = D;
        this.E = E;
        this.imageBanner = imageBanner;
        this.imageView1 = imageView1;
        this.languageModeRadioGroup = languageModeRadioGroup;
        this.H = H;
        this.linearLayout1 = linearLayout1;
        this.I = I;
        this.J = J;
        this.loadingText = loadingText;
        this.loginAppleText = loginAppleText;
        this.loginBackground = loginBackground;
        this.loginFacebookText = loginFacebookText;
        this.loginLineText = loginLineText;
        this.K = K;
        this.mebLogoImageView = mebLogoImageView;
        this.M = M;
        this.panelSeparatorLayout = panelSeparatorLayout;
        this.panelSeparatorTextView = panelSeparatorTextView;
        this.N = N;
        this.relativeLayoutHeaderBar = relativeLayoutHeaderBar;
        this.O = O;
        this.statusTextView = statusTextView;
        this.P = P;
        this.theone_header = theone_header;
        this.theone_headerBarCenter = theone_headerBarCenter;
        this.theone_headerBarLeft = theone_headerBarLeft;
        this.theone_headerBarRight = theone_headerBarRight;
        this.theone_headerCenterImageView = theone_headerCenterImageView;
        this.theone_iconBanner = theone_iconBanner;
    }

    /**
     * Abstract, so the concrete binding decides how the presenter is kept. LoginPresenter extends
     * LoginListener, which is the type of the protected listener field.
     */
    public abstract void setPresenter(LoginPresenter presenter);

    /**
     * Abstract, so the concrete binding decides how it keeps the view model and whether setting
     * one binds the views again.
     */
    public abstract void setViewModel(LoginViewModel viewModel);
}
