/*
 * A builder collects the title, button texts and request code into an arguments Bundle and shows a
 * new fragment, which builds an AlertDialog from them. On a click the fragment calls the matching
 * method of its target fragment, or else its activity, if that object implements
 * ISimpleDialogListener. Otherwise the click is ignored. The arguments persist, so a re-created
 * dialog is rebuilt from them.
 */
package com.veltarex.sdl.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/** 标题加确定/取消按钮的对话框, 按钮结果交给目标fragment(或activity)的ISimpleDialogListener */
public class SimpleDialogFragment extends DialogFragment {

    public interface ISimpleDialogListener {
        void onPositiveButtonClicked(int requestCode);

        void onNegativeButtonClicked(int requestCode);
    }

    public static SimpleDialogBuilder createBuilder(Context context, FragmentManager fragmentManager) {
        return new SimpleDialogBuilder(context, fragmentManager);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        return new AlertDialog.Builder(getActivity())
                .setTitle(args.getString("title"))
                .setPositiveButton(args.getString("positive"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ISimpleDialogListener listener = getListener();
                        if (listener != null) {
                            listener.onPositiveButtonClicked(getRequestCode());
                        }
                    }
                })
                .setNegativeButton(args.getString("negative"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ISimpleDialogListener listener = getListener();
                        if (listener != null) {
                            listener.onNegativeButtonClicked(getRequestCode());
                        }
                    }
                })
                .create();
    }

    private int getRequestCode() {
        // With a target fragment, the code is the target request code; otherwise it is the
        // "request_code" argument that show() always stores, 0 if setTargetFragment was never
        // called.
        return getTargetFragment() != null ? getTargetRequestCode() : getArguments().getInt("request_code");
    }

    private ISimpleDialogListener getListener() {
        // A set target fragment takes precedence: the activity is not called even when the target
        // does not implement the listener.
        Object target = getTargetFragment() != null ? getTargetFragment() : getActivity();
        return target instanceof ISimpleDialogListener ? (ISimpleDialogListener) target : null;
    }

    public static abstract class BaseDialogBuilder {
        protected final Context context;
        protected final FragmentManager fragmentManager;
        protected final Bundle args = new Bundle();
        /**
         * These stay null and 0 until setTargetFragment is called; show() copies requestCode into
         * args either way.
         */
        private Fragment targetFragment;
        private int requestCode;

        protected BaseDialogBuilder(Context context, FragmentManager fragmentManager) {
            this.context = context;
            this.fragmentManager = fragmentManager;
        }

        public BaseDialogBuilder setTargetFragment(Fragment fragment, int requestCode) {
            this.targetFragment = fragment;
            this.requestCode = requestCode;
            return this;
        }

        protected abstract DialogFragment createFragment();

        /**
         * Each call creates a new fragment. requestCode goes into args before setArguments, and
         * onCreateDialog later reads the title and button texts from those same arguments.
         */
        public DialogFragment show() {
            DialogFragment fragment = createFragment();
            args.putInt("request_code", requestCode);
            fragment.setArguments(args);
            if (targetFragment != null) {
                fragment.setTargetFragment(targetFragment, requestCode);
            }
            fragment.show(fragmentManager, "simple_dialog");
            return fragment;
        }
    }

    public static class SimpleDialogBuilder extends BaseDialogBuilder {
        protected SimpleDialogBuilder(Context context, FragmentManager fragmentManager) {
            super(context, fragmentManager);
        }

        /**
         * Setters write straight into args and return this for chaining; a text that is never set
         * reaches AlertDialog.Builder as null.
         */
        public SimpleDialogBuilder setTitle(String title) {
            args.putString("title", title);
            return this;
        }

        public SimpleDialogBuilder setPositiveButtonText(String text) {
            args.putString("positive", text);
            return this;
        }

        public SimpleDialogBuilder setNegativeButtonText(String text) {
            args.putString("negative", text);
            return this;
        }

        @Override
        protected DialogFragment createFragment() {
            return new SimpleDialogFragment();
        }
    }
}
