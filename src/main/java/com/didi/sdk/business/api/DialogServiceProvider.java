/*
 * Groups the dialog types that business code shares. DialogInfo and DialogButtonInfo carry what is
 * shown, filled either field by field or through their Builders. The listener interfaces carry a
 * press back as button type, position and text, and the callback types let flows wait on a
 * dialog's answer. A DialogInfo from the Builder holds an unmodifiable copy of its button list;
 * one from the no-arg constructor has its public fields as they were set.
 */
package com.didi.sdk.business.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What a dialog of the app shows (DialogInfo: message and buttons) and how a button press comes
 * back (OnButtonClickListener). DialogService shows it.
 */
public interface DialogServiceProvider {

    /**
     * A dialog that shows the app is busy: shown (with a message, or closing itself after a timeout in
     * milliseconds) until dismissed.
     */
    interface DialogService {
        android.app.Dialog show();

        android.app.Dialog show(String msg);

        android.app.Dialog show(long timeout);

        boolean isShowing();

        void dismiss();

        /** The dialog that it shows, or null. */
        android.app.Dialog getInstance();
    }

    /** A button press of a dialog that a response hands over with the dialog's data. */
    interface ButtonClickCallback {
    }

    /**
     * The answer of a dialog that a business flow waits on: its success or failure, or for a dialog
     * shown by DialogServiceManager.showDialog the press of its confirm button (onAction). Each side
     * does nothing unless overridden.
     */
    interface DialogCallback<T> {
        default void onSuccess(T result, String code, Object extra) {
        }

        default void onFailure(T result, String code, Object extra) {
        }

        default void onAction(String dialogOrderId, T data, String key) {
        }
    }

    /** The answer of a dialog flow; each side does nothing unless overridden. */
    abstract class SimpleCallback<T> {
        public void onSuccess(String dialogOrderId, T response, String key) {
        }

        public void onFailure(String dialogOrderId, T response, String key) {
        }
    }

    /** A button press of a shown dialog, under the name the intercept flows use. */
    interface ButtonActionListener extends OnButtonClickListener {
        /**
         * Implementers write only onButtonAction. The default onButtonClick passes its three
         * arguments on unchanged, so schemeType carries the button's position as
         * OnButtonClickListener documents.
         */
        void onButtonAction(int buttonType, int schemeType, String key);

        @Override
        default void onButtonClick(int buttonType, int schemeType, String buttonKey) {
            onButtonAction(buttonType, schemeType, buttonKey);
        }
    }

    interface OnButtonClickListener {
        /**
         * @param buttonType the pressed button's type (DialogButtonInfo.getType())
         * @param schemeType the button's position in the dialog, 0 for the first
         * @param buttonKey  the pressed button's text
         */
        void onButtonClick(int buttonType, int schemeType, String buttonKey);
    }

    /**
     * Its fields are public so it can be filled directly; windowSize can only be set that way,
     * since the Builder has no setter for it.
     */
    final class DialogInfo {
        /** The title; a dialog without one shows its content as the title. */
        public String title;
        /** The message. */
        public String content;
        /** The buttons, in order. */
        public List<DialogButtonInfo> button;
        /** The size of the window that shows it: 1 small, 2 large. */
        public int windowSize;
        /** Whether the dialog can be closed with the back key (and a tap outside it). */
        public boolean showCloseBtn;
        /** The layout type that the caller asks for (0 when none is given). */
        public int layoutType;

        public DialogInfo() {
        }

        /**
         * Copies the builder's list before wrapping it. Buttons added to the same builder later do
         * not reach a DialogInfo already built, and callers cannot add to or remove from its list.
         */
        DialogInfo(Builder builder) {
            this.title = builder.title;
            this.content = builder.message;
            this.button = Collections.unmodifiableList(new ArrayList<>(builder.buttons));
            this.showCloseBtn = builder.showCloseBtn;
            this.layoutType = builder.layoutType;
        }

        public String getMessage() {
            return content;
        }

        public List<DialogButtonInfo> getButtons() {
            // A DialogInfo made with the no-arg constructor and no buttons gives an empty list
            // instead of null, so loops over it need no null check.
            return button == null ? Collections.<DialogButtonInfo>emptyList() : button;
        }

        /** An event to track when the dialog shows or a button is pressed, with its params. */
        public static final class TrackEvent {
            public String eventId;
            public java.util.Map<String, Object> params;

            public TrackEvent(String eventId) {
                this.eventId = eventId;
            }

            /**
             * Stores the map as passed, not a copy, and returns this so the call can follow the
             * constructor in one expression.
             */
            public TrackEvent setParams(java.util.Map<String, Object> params) {
                this.params = params;
                return this;
            }
        }

        /**
         * Each setter returns the same builder; title, msg and addDialogButtonInfo do what
         * setTitle, setMessage and addButton do. build can be called more than once, and each call
         * gives a separate DialogInfo.
         */
        public static final class Builder {
            private String title;
            private String message;
            private final List<DialogButtonInfo> buttons = new ArrayList<>();
            /**
             * Becomes DialogInfo.showCloseBtn, which DialogService uses as the dialog's cancelable
             * flag.
             */
            private boolean showCloseBtn;
            private int layoutType;

            public Builder setTitle(String title) {
                this.title = title;
                return this;
            }

            public Builder title(String title) {
                return setTitle(title);
            }

            public Builder setMessage(String message) {
                this.message = message;
                return this;
            }

            public Builder msg(String message) {
                return setMessage(message);
            }

            public Builder addButton(DialogButtonInfo button) {
                buttons.add(button);
                return this;
            }

            public Builder addDialogButtonInfo(DialogButtonInfo button) {
                return addButton(button);
            }

            public Builder showTransparentBackCloseBtn(boolean show) {
                this.showCloseBtn = show;
                return this;
            }

            public Builder setLayoutType(int layoutType) {
                this.layoutType = layoutType;
                return this;
            }

            public DialogInfo build() {
                return new DialogInfo(this);
            }
        }

        /**
         * type is what listeners get as buttonType, and DialogServiceManager treats 1 as confirm;
         * is_highlight picks the positive button in DialogService.
         */
        public static final class DialogButtonInfo {
            public int type;
            public String text;
            public boolean is_highlight;
            /** The page the button opens, if any. */
            public String url;
            /** The event tracked when the button is pressed. */
            public TrackEvent clickEvent;

            public DialogButtonInfo() {
            }

            /**
             * clickEvent is never set from the builder; it stays null unless assigned directly.
             */
            DialogButtonInfo(Builder builder) {
                this.type = builder.type;
                this.text = builder.text;
                this.is_highlight = builder.highlighted;
                this.url = builder.link;
            }

            public int getType() {
                return type;
            }

            public String getText() {
                return text;
            }

            public boolean isHighlighted() {
                return is_highlight;
            }

            /**
             * Fields start as 0, null and false, so a button built with no calls has type 0, no
             * text, no highlight and no link.
             */
            public static final class Builder {
                private int type;
                private String text;
                private boolean highlighted;
                private String link;

                public Builder setType(int type) {
                    this.type = type;
                    return this;
                }

                public Builder type(int type) {
                    return setType(type);
                }

                public Builder setText(String text) {
                    this.text = text;
                    return this;
                }

                public Builder text(String text) {
                    return setText(text);
                }

                public Builder setHighlighted(boolean highlighted) {
                    this.highlighted = highlighted;
                    return this;
                }

                public Builder setHighlight(boolean highlighted) {
                    return setHighlighted(highlighted);
                }

                /**
                 * Sets the same highlighted flag as setHighlighted and setHighlight.
                 */
                public Builder isHotBtn(boolean highlighted) {
                    return setHighlighted(highlighted);
                }

                /** The page the button opens. */
                public Builder setLink(String link) {
                    this.link = link;
                    return this;
                }

                /**
                 * msg sets the link the button opens; the text comes only from setText or text.
                 */
                public Builder msg(String link) {
                    return setLink(link);
                }

                public DialogButtonInfo build() {
                    return new DialogButtonInfo(this);
                }
            }
        }
    }
}
