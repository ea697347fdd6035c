/*
 * Holds only the Payload type, whose public string fields are filled by one constructor in
 * parameter order. MyReactActivity receives a Payload from EventBus and uses targetUid and
 * targetName to open the chat screen.
 */
package com.veltarex.artemis01.ui._message;

/** Events of the chat page; Payload asks for a chat with the target user. */
public class ChatMessageEvent {

    public static class Payload {
        public String targetUid;
        public String targetName;
        public String targetEid;
        public String message;
        public String showIcon;
        public String showMsgAndAid;
        public String showMsgAndHousePeriod;
        public String showMsgAndCid;

        /**
         * All eight parameters are strings, so arguments given in the wrong order still compile;
         * none of them is checked.
         */
        public Payload(String targetUid, String targetName, String targetEid, String message,
                       String showIcon, String showMsgAndAid, String showMsgAndHousePeriod,
                       String showMsgAndCid) {
            this.targetUid = targetUid;
            this.targetName = targetName;
            this.targetEid = targetEid;
            this.message = message;
            this.showIcon = showIcon;
            this.showMsgAndAid = showMsgAndAid;
            this.showMsgAndHousePeriod = showMsgAndHousePeriod;
            this.showMsgAndCid = showMsgAndCid;
        }
    }
}
