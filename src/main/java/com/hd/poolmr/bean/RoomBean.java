package com.hd.poolmr.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Room layout reply of the laser robot to the 21004 room request, parsed with Gson from JSON
 * such as {"infoType":...,"data":{"autoAreaValue":[{"id":1,"name":"Kitchen","tag":"room",
 * "fanLevel":"normal","waterPump":2,"active":"normal"}]},"message":"ok"}. The entries are also
 * sent back to the robot inside commands, so the field names are the protocol keys.
 * Serializable, because the screen hands it on in a Bundle.
 */
public class RoomBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<AutoAreaValueBean> autoAreaValue;

        public List<AutoAreaValueBean> getAutoAreaValue() {
            return autoAreaValue;
        }

        /**
         * One room: id, user name (empty when unnamed), tag (the room kind used as a fallback
         * label), suction level, water pump level (0 means no mopping) and cleaning intensity
         * ("depth" for deep cleaning).
         */
        public static class AutoAreaValueBean implements Serializable {
            public int id;
            public String name;
            public String tag;
            public String fanLevel;
            public int waterPump;
            public String active;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getTag() {
                return tag;
            }

            public String getFanLevel() {
                return fanLevel;
            }

            public int getWaterPump() {
                return waterPump;
            }

            public String getActive() {
                return active;
            }
        }
    }
}
