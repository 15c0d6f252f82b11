/*
 * Holds shared static state and string constants for a device-control app: the handle and bean of
 * the active device, its product id, country defaults, a set of product id lists and one command
 * table. Callers store the active device in the static fields, call initPid to build the product
 * id lists, then call one init...Map method for that device's model so that commandMap maps shared
 * logical keys such as CLEAN_SWITCH_ON or FAN_MAX to that model's CommandBean. Every init...Map
 * method clears commandMap before filling it, so only the table built last is present. A key that
 * model does not register returns null from get. The product id lists stay null until initPid
 * runs.
 */
package com.hd.poolmr;

import com.hd.poolmr.bean.CommandBean;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Every member is static, so all callers read and write one shared copy of each mutable field, and
 * a change made by one caller is seen by every other.
 */
public class Constant {

    /**
     * Handle on the active device, null until some caller assigns it; every reader sees whatever
     * was assigned last.
     */
    public static IThingDevice mDevice;
    /**
     * Product id of the active device; it starts as an empty string rather than null, so calling
     * equals on it before a device is chosen does not throw.
     */
    public static String curPid = "";
    /**
     * Bean of the active device, null until assigned.
     */
    public static DeviceBean deviceBean;
    /**
     * Created once and never replaced: each init...Map method clears and refills this same
     * instance, so a reference kept elsewhere stays valid but its contents change with every model
     * switch.
     */
    public static HashMap<String, CommandBean> commandMap = new HashMap<>();


    /**
     * Movement keys; MOVE_FOWARD, MOVE_BACKWARD, MOVE_LEFT and MOVE_RIGHT below hold these same
     * strings, so either constant reaches the same map entry.
     */
    public static final String RIGHT = "RIGHT";
    public static final String LEFT = "LEFT";
    public static final String BACKWARD = "BACKWARD";
    public static final String FOWARD = "FOWARD";
    /**
     * initD800Map registers its stop entry under STOP, while the D400, D500, D900, D200, C200 and
     * G4 tables use MOVE_STOP, a different string, so the stop key a caller uses must match the
     * table built last.
     */
    public static final String STOP = "STOP";

    /**
     * Of the tables here, only initD800Map registers these work-state keys, each on code 105 with
     * a state word; the other tables expose only the bare WORK_STATUS entry.
     */
    public static final String WORK_POINTING = "WORK_POINTING";
    public static final String WORK_IDLE = "WORK_IDLE";
    public static final String WORK_AREAING = "WORK_AREAING";
    public static final String WORK_TOTALING = "WORK_TOTALING";
    public static final String WORK_SWEEP = "WORK_SWEEP";
    public static final String WORK_MOP = "WORK_MOP";
    public static final String WORK_FAULT = "WORK_FAULT";
    public static final String WORK_PAUSE = "WORK_PAUSE";
    public static final String WORK_CHARGING = "WORK_CHARGING";
    public static final String WORK_TO_CHARGE = "WORK_TO_CHARGE";
    public static final String WORK_FULL_CHARGE = "WORK_FULL_CHARGE";
    public static final String WORK_REMOTE_CTRL = "WORK_REMOTE_CTRL";
    public static final String WORK_DORMANT = "WORK_DORMANT";
    public static final String WORK_CUR_POINGING = "WORK_CUR_POINGING";
    public static final String WORK_SELECT_ROOM = "WORK_SELECTROOM";

    /**
     * Cleaning-mode keys; a model maps several of them onto one code with different values, e.g.
     * in initD500Map CLEAN_AUTO, CLEAN_RANDOM, CLEAN_WALL and CLEAN_SPOT all use code 3 with
     * smart, random, wall_follow and spiral.
     */
    public static final String CLEAN_POSE = "CLEAN_POSE";
    public static final String CLEAN_ZONE = "CLEAN_ZONE";
    public static final String CLEAN_SPOT = "CLEAN_SOPT";
    public static final String CLEAN_CURPOINTING = "CLEAN_CURPOINTING";
    public static final String CLEAN_CHARGEGO = "CLEAN_CHARGEGO";
    public static final String DEPTH_TOTAL = "DEPTH_TOTAL";
    public static final String CLEAN_AUTO = "CLEAN_AUTO";
    public static final String CLEAN_RANDOM = "CLEAN_RANDOM";
    public static final String CLEAN_WALL = "CLEAN_WALL";
    public static final String ALONG_WALL = "ALONG_WALL";
    public static final String ONLY_LONG_WALL = "ONLY_LONG_WALL";
    public static final String CLEAN_NULL = "CLEAN_NULL";
    public static final String CLEAN_DEEP = "CLEAN_DEEP";
    public static final String CLEAN_ORIGIN = "CLEAN_ORIGIN";
    /**
     * CLEAN_MODEL holds CleanModel and is a different key from CLEAN_MODE; the tables register
     * CLEAN_MODE only.
     */
    public static final String CLEAN_MODEL = "CleanModel";


    /**
     * Which fan keys exist depends on the model: FAN_SILENCE and FAN_SMALL are set only by
     * initD500Map and initD800Map, and initG4Map sets just FAN_NORMAL and FAN_MAX.
     */
    public static final String FAN_STOP = "FAN_STOP";
    public static final String FAN_NORMAL = "FAN_NORMAL";
    public static final String FAN_MAX = "FAN_MAX";
    public static final String FAN_SMALL = "FAN_SMALL";
    public static final String FAN_SILENCE = "FAN_SILENCE";

    /**
     * initD500Map, initD900Map and initG4Map register WATER_NORNAL, while initD800Map registers
     * WATER_NORMAL, whose string is mid, so the middle water key a caller looks up must match the
     * active model.
     */
    public static final String WATER_MIN = "WATER_MIN";
    public static final String WATER_NORMAL = "mid";
    public static final String WATER_NORNAL = "WATER_NORNAL";
    public static final String WATER_MAX = "WATER_MAX";
    public static final String WATER_CLOSE = "WATER_CLOSE";

    /**
     * Registered only by initD800Map, on code 138 with true.
     */
    public static final String MOP_INSTALLED = "MOP_INSTALLED";

    /**
     * Set to true by initD500Map on code 104 and by initD800Map on code 137.
     */
    public static final String AUTOMATIC_CHARGING = "AUTOMATIC_CHARGING";
    /**
     * MOP_L1 holds the string MOP; only initD800Map registers it.
     */
    public static final String MOP_L1 = "MOP";
    public static final String CLEAN_MODE = "CLEAN_MODE";

    /**
     * Registered only by initD900Map, where both use code 107 with Integer values 1 and 0 rather
     * than Boolean values.
     */
    public static final String PRESSURE_STATE_OPEN = "PRESSURE_STATE_OPEN";
    public static final String PRESSURE_STATE_OFF = "PRESSURE_STATE_OFF";

    /**
     * FAN_MODE, like WATER_MODE and REMOTE_CTRL, has a null value in initD800Map and only supplies
     * the code that the group's concrete options also use.
     */
    public static final String FAN_MODE = "FAN_MODE";
    /**
     * In both initD500Map and initD800Map, DUST_COLLECTION carries null and DUST_COLLECTION2
     * carries true, on codes that differ between the two models.
     */
    public static final String DUST_COLLECTION2 = "DUST_COLLECTION2";
    public static final String DUST_COLLECTION = "DUST_COLLECTION";

    /**
     * Aliases with the same strings as FOWARD, BACKWARD, LEFT and RIGHT; MOVE_STOP is the only one
     * whose string differs from its short counterpart STOP.
     */
    public static final String MOVE_FOWARD = "FOWARD";
    public static final String MOVE_BACKWARD = "BACKWARD";
    public static final String MOVE_LEFT = "LEFT";
    public static final String MOVE_RIGHT = "RIGHT";
    public static final String MOVE_STOP = "MOVE_STOP";

    /**
     * initD800Map alone registers RAW, VOLUME and VOICE_ID, all with null values; CLEAN_TIME is
     * registered by every table except the one built by initC200Map.
     */
    public static final String BATTERY = "BATTERY";
    public static final String CLEAN_TIME = "CLEAN_TIME";
    public static final String WATER_MODE = "WATER_MODE";
    public static final String RAW = "RAW";
    public static final String VOLUME = "VOLUME";
    public static final String VOICE_ID = "VOICE_ID";
    public static final String MAIN_BRUSH_TIME = "MAIN_BRUSH_TIME";
    public static final String SIDE_BRUSH_TIME = "SIDE_BRUSH_TIME ";
    public static final String HEPA_TIME = "HEPA_TIME";

    /**
     * Names of remote API calls, kept as plain strings; they are not keys of commandMap.
     */
    public static final String CLEAN_HISTORY_URL = "tuya.m.sweeper.cleaning.history.get";
    public static final String CLEAN_HISTORY_DP_URL = "tuya.m.smart.operate.all.log";
    public static final String CLEAN_MAP_DETAIL_URL = "tuya.m.device.media.detail";
    public static final String MAP_LAST_URL = "tuya.m.device.media.latest";
    public static final String DELETE_RECORD_URL = "tuya.m.sweeper.cleaning.history.delete";
    public static final String CHANGE_MAP_NAME = "tuya.m.sweeper.file.name.update";
    public static final String PM25_DATA = "tuya.m.dp.rang.dp.15min.list";
    public static final String GET_DAY_DATA_URL = "tuya.m.dp.rang.stat.day.list";
    public static final String GET_MONTH_DATA_URL = "tuya.m.dp.rang.stat.month.list";
    public static final String IP_URL = "tuya.m.device.get";


    public static final int C3_TYPE_LIMIT = 1;
    public static final int C3_TYPE_UNIT = 2;
    public static final int C3_TYPE_ENERGY = 3;

    //find start
    //device sta
    public static final String FIND_WASH_TIME = "FIND_WASH_TIME";
    /**
     * Together with FIND_WASH_TIME above, these keys are registered only by initD800Map, and three
     * of them carry Integer values (360, 0 and 2) instead of Boolean or String values.
     */
    public static final String BASE_STATION_ERROR = "BASE_STATION_ERROR";
    public static final String BASE_STATION_CONTROL = "BASE_STATION_CONTROL";
    public static final String WASH = "WASH";
    //find end

    public static final String FIND_ROBOT = "FIND_ROBOT";
    /**
     * Only initD800Map registers these totals, on codes 116, 117 and 118, each with a null value.
     */
    public static final String TOTAL_CLEAN_TIME = "TOTAL_CLEAN_TIME";
    public static final String TOTAL_CLEAN_AREA = "TOTAL_CLEAN_AREA";
    public static final String TOTAL_CLEAN_COUNT = "TOTAL_CLEAN_COUNT";
    /**
     * FIND_STA has no code of its own: D400 sends code 102 with find_sta, and D500, D900, D200 and
     * G4 send code 3 with chargego, the same codes their cleaning modes use.
     */
    public static final String FIND_STA = "FIND_STA";
    /**
     * ELECTRICITY is registered by all seven tables, always with a null value; its code is 6, 10,
     * 106 or 108 depending on the model.
     */
    public static final String ELECTRICITY = "ELECTRICITY";
    /**
     * Set to true in three tables on three different codes: 122 for D500, 113 for D800 and 101 for
     * G4.
     */
    public static final String DISTURB_SWITCH = "DISTURB_SWITCH";

    /**
     * Registered only by initD900Map, as code 3 with mop, which is the code its cleaning modes
     * use.
     */
    public static final String CLEAN_MOP = "CLEAN_MOP";

    /**
     * Registered by the D400, D500, D900, D800 and G4 tables; after initD200Map or initC200Map, a
     * lookup returns null.
     */
    public static final String CLEAN_AREA = "CLEAN_AREA";

    public static final String CLEAN_SELECTROOM = "CLEAN_SELECTROOM";

    /**
     * Every table registers WORK_STATUS with a null value; the code is 101 for D400, 105 for D800,
     * 4 for C200 and 5 for the rest.
     */
    public static final String WORK_STATUS = "WORK_STATUS";
    public static final String ROBOT_STATE = "ROBOT_STATE";

    /**
     * Most tables give CLEAN_SWITCH a null value, but initD800Map gives it true, which makes it
     * identical to CLEAN_SWITCH_ON there.
     */
    public static final String CLEAN_SWITCH = "CLEAN_SWITCH";
    /**
     * The type of the on/off value differs by model: initD400Map uses the strings 1 and 0, every
     * other table uses Boolean true and false, so readers of the bean must not assume one type.
     */
    public static final String CLEAN_SWITCH_ON = "CLEAN_SWITCH_ON";
    public static final String CLEAN_SWITCH_OFF = "CLEAN_SWITCH_OFF";

    /**
     * FAULT uses code 17 for D400 and 18 for D500, D900, D200 and G4; initD800Map and initC200Map
     * do not register it.
     */
    public static final String FAULT = "FAULT";

    /**
     * Registered only by initD500Map, on code 103 with a null value.
     */
    public static final String DISTURB_INFO = "DISTURB_INFO";

    /**
     * Registered only by initD900Map, on code 106 with a null value.
     */
    public static final String TIME_SET = "TIME_SET";

    /**
     * Fixed name string; no table in this class uses it as a key.
     */
    public static final String APPOINTMENT_TASK_NAME = "task01";

    /**
     * CLEAN_PAUSE and CHARGE_SWITCH are registered only by initD800Map, on codes 102 and 103 with
     * true.
     */
    public static final String CLEAN_PAUSE = "CLEAN_PAUSE";

    public static final String CHARGE_SWITCH = "CHARGE_SWITCH";

    /**
     * Bare group key with a null value in initD800Map; the movement keys there share its code 111.
     */
    public static final String REMOTE_CTRL = "REMOTE_CTRL";

    /**
     * In initD800Map GET_TIME shares code 115 with the three reset entries and differs only by its
     * value gettime.
     */
    public static final String GET_TIME = "GET_TIME";

    /**
     * RESET_BRUSH, RESET_ROLL_BRUSH and RESET_HEPA hold the same strings as RESETSIDEBRUSH,
     * RESETMAINBRUSH and RESETFILTER below, so a put with either name fills the same entry.
     */
    public static final String RESET_BRUSH = "RESET_BRUSH";
    public static final String RESET_ROLL_BRUSH = "RESET_ROLL_BRUSH";
    public static final String RESET_HEPA = "RESET_HEPA";
    /**
     * Registered only by initD500Map, on code 135 with true; its reading SENSOR_LIFE is on code
     * 134.
     */
    public static final String RESET_SENSOR = "RESET_SENSOR";
    public static final String RESET_MAP = "RESET_MAP ";

    /**
     * The life readings always carry null values: codes 109 to 111 in D400, 7 to 9 in D500, D900
     * and D200, and in G4 only BRUSH_LIFE and HEPA_LIFE on 7 and 9.
     */
    public static final String BRUSH_LIFE = "BRUSH_LIFE";
    public static final String ROLL_BRUSH_LIFE = "ROLL_BRUSH_LIFE";
    public static final String HEPA_LIFE = "HEPA_LIFE";
    public static final String SENSOR_LIFE = "SENSOR_LIFE";

    /**
     * String keys for session and country values, kept separate from the command keys.
     */
    public static final String SESSION = "Session";
    public static final String COUNTRY_CODE = "CountryCode";
    public static final String COUNTRY_NAME = "CountryName";

    /**
     * Because these equal RESET_ROLL_BRUSH, RESET_BRUSH and RESET_HEPA, a lookup of
     * RESET_ROLL_BRUSH after initD800Map returns code 115 with resetmainbrush, not an entry of its
     * own.
     */
    public static final String RESETMAINBRUSH = "RESET_ROLL_BRUSH";
    public static final String RESETSIDEBRUSH = "RESET_BRUSH";
    public static final String RESETFILTER = "RESET_HEPA";


    public static final String NOTIFY = "notify";

    /**
     * Mutable and shared like the device fields; it starts at -1 until a caller stores a value.
     */
    public static long homeId = -1;
    public static final String HOME_NAME = "demohome";
    /**
     * Fixed string keys that are separate from commandMap's keys.
     */
    public static final String WIFI_MAP = "WifiMap";
    public static final String SP_HOME_ID = "homeId";
    public static final String DEVICE_ID_LIST = "deviceIdList";
    public static final String MAP_ID = "mapId";
    public static final String ISFIRSTBAN = "isFirstBan";
    public static final String ISFIRSTAREA = "isFirstArea";
    public static final String NO_SET_CUSTOM_PATTERN = "noSetCustomPattern";
    public static final String LANGUAGE = "language";
    public static final String ISFIRST = "isFirst";


    public static final String SUMBIT_DEVICE_INFO = "https://report.example:10080/rest/v1/demo/app/userdevice";      //本地上报url

    public static final String AWS_TOKEN = "awsToken";
    public static final String AWS_USERID = "awsUserId";

    /**
     * faultStation and messageValue are shared mutable ints that both start at -1.
     */
    public static int faultStation = -1;

    public static int messageValue = -1;

    /**
     * D300_PID also appears as a literal in D300List, and D905_PID, D905C_pid and E30 appear in
     * D900List, so a match against either the constant or the list gives the same answer for those
     * ids.
     */
    public static final String D300_PID = "atlyaqjs2fa2d1ml";
    public static final String D400_PID = "dqeewybnhn8yw76e";
    public static final String D905_PID = "yh2elfi6y0i4nhxr";
    public static final String D905C_pid = "aaphkejk50gag4hn";
    public static final String E30 = "qv442aix6nlsktmi";

    /**
     * These lists stay null until initPid assigns them, so any contains call made before initPid
     * runs throws a NullPointerException.
     */
    public static ArrayList<String> D900List;
    public static ArrayList<String> D800List;
    public static ArrayList<String> D300List;

    public static ArrayList<String> D400List;
    public static ArrayList<String> D200List;
    public static ArrayList<String> D500List;
    public static ArrayList<String> W0200List;
    public static ArrayList<String> AIRFRYList;
    public static ArrayList<String> treadMillList;
    public static ArrayList<String> CropperList;
    public static ArrayList<String> airPurifierList;
    public static ArrayList<String> C200List;
    public static ArrayList<String> C30List;
    public static ArrayList<String> G4List;
    public static ArrayList<String> SwimPoolList;
    public static ArrayList<String> lsLaserList;
    /**
     * w0200P2pList contains every id in lsP2PList, ldP2PList and w0900P2pList, so the order in
     * which a caller tests these lists decides which group a device falls into.
     */
    public static ArrayList<String> w0200P2pList;
    public static ArrayList<String> r3P2pList;
    public static ArrayList<String> lsP2PList;
    public static ArrayList<String> w0900P2pList;
    public static ArrayList<String> ldP2PList;
    public static ArrayList<String> swimPoolS3List;
    public static ArrayList<String> dryerList;


    /**
     * Rebuilds every product id list from scratch: each call assigns new ArrayList instances
     * before adding to them, so a second call does not grow the lists, but code that kept a
     * reference to an earlier list still sees that older instance.
     */
    public static void initPid() {

        D900List = new ArrayList<>();
        D800List = new ArrayList<>();
        D400List = new ArrayList<>();
        D300List = new ArrayList<>();
        D200List = new ArrayList<>();
        D500List = new ArrayList<>();
        W0200List = new ArrayList<>();
        AIRFRYList = new ArrayList<>();
        treadMillList = new ArrayList<>();
        CropperList = new ArrayList<>();
        airPurifierList = new ArrayList<>();
         C200List = new ArrayList<>();
        G4List = new ArrayList<>();
        SwimPoolList = new ArrayList<>();
        lsLaserList = new ArrayList<>();
        w0200P2pList = new ArrayList<>();
        r3P2pList = new ArrayList<>();
        lsP2PList = new ArrayList<>();
        C30List = new ArrayList<>();
        w0900P2pList = new ArrayList<>();
        ldP2PList = new ArrayList<>();
        swimPoolS3List = new ArrayList<>();
        dryerList = new ArrayList<>();

        swimPoolS3List.add("hhvlj8ad");


        // Three of these ids also appear in r3P2pList, so a device with one of them matches both
        // lists.
        D800List.add("9lnngpuhfx6rqqau");
        D800List.add("c2xoywcjsanvdxne");
        D800List.add("6spmhbsmoecgxcnu");
        D800List.add("njpmyjyykglg2zvm");
        D800List.add("4h9a9a9qe7jifc8w");
        D800List.add("goygkxu3pf3rqqc6");
        D800List.add("mdqiqgtpolsuxo30");
        D800List.add("guduavhrmzflsi8q");
        D800List.add("cn2h3b6dwbndabx3");
        D800List.add("7uyzlnpzwmaapzzt");
        D800List.add("4lrhjta2zxapaa8e");
        D800List.add("owfwxxxbiieyhkh9");
        D800List.add("zyguqxdhtjjl7cgg");
        D800List.add("tncjc2vsnlybvg3h");
        D800List.add("eowkuxmslki0dshy");
        D800List.add("cvoqmarpbllfcpnq");
        D800List.add("fuhocv2hwsxxt0pf");
        D800List.add("lequtrnbkzoozzmt");
        D800List.add("gx2balzfymhxsqcx");
        D800List.add("pnocbfhqjzpw6ewo");
        D800List.add("afqtc7y8kb4xljqo");
        D800List.add("jatjgr4ahsiimg7u");
        D800List.add("jatjgr4ahsiimg7u");
        D800List.add("xm7ybmwlojzmrlno");

        // Shares no id with w0200P2pList, so a device matches at most one of the two.
        W0200List.add("jdwvnhkieijwfgq8");
        W0200List.add("uvtjt4m1s2dvf5ak");
        W0200List.add("ljwpwfzmtvwznh7v");
        W0200List.add("oq9mocgwmbd256gc");

        // These ids are written as literals rather than references to D905_PID, D905C_pid and E30,
        // so changing one of those constants does not change this list.
        D900List.add("yh2elfi6y0i4nhxr");
         D900List.add("aaphkejk50gag4hn");
         D900List.add("jv9ee1wchzyirfdn");
        D900List.add("f2bbc08tdredj4a1");
         D900List.add("z9oragr4urjuouyk");
        D900List.add("wrv7xvnjgttmp48x");
        D900List.add("vwtscamzqtdrpnzs");
        D900List.add("z9oragr4urjuouyk");
         D900List.add("modhla03lopnmad8");
         D900List.add("qv442aix6nlsktmi");
         D900List.add("us07qjfjkqvqng1c");
         D900List.add("gjmw1vx08fqhhpds");
         D900List.add("8yjp7pifdnwobdd3");
         D900List.add("xxidisxu1wnckfs8");


        // One id here also appears in D300List, so checks against both lists succeed for that
        // product.
        D400List.add("oja8hhrroxf49xfj");
        D400List.add("rtdebismlys7htvk");
        D400List.add("sayafukjeqp9kupy");
        D400List.add("rqourfd28xbrxwhi");
        D400List.add("foedhswpzbdi0pgo");
        D400List.add("oja8hhrroxf49xfj");
        D400List.add("8x9wuxxd0iotar0c");
        D400List.add("ekomq1xehabzspll");
        D400List.add("tsvaoejppxdmmoye");
        D400List.add("wepvqxi4omd0uovn");
        D400List.add("wepvqxi4omd0uovn");
        D400List.add("wEdnSADziiNs1RY9");
        D400List.add("pdx48pylogdl7j0u");
        D400List.add("i6hyjg3af7doaswm");
        D400List.add("0ldlkg6bgbyzldic");
        D400List.add("mi41wsxjinazufix");


        // The D300_PID value is repeated below as a literal instead of through the constant.
        D300List.add("s6m2rZr6oa4RccZG");
        D300List.add("iJScyk0c9Lx5Guha");
        D300List.add("j6wUila5MykirOYY");
        D300List.add("j6wUila5MykirOYY");
        D300List.add("a1fena3ekiix1tog");
        D300List.add("dj3dcgmwcoldbivb");
        D300List.add("lyy16znufnpczlht");
        D300List.add("atlyaqjs2fa2d1ml");
        D300List.add("wgxfr0cfn4pubczg");
        D300List.add("lyy16znufnpczlht");
        D300List.add("yzsssj3acfhn7mfg");
        D300List.add("mrtwx9idzjrc3agf");
        D300List.add("i6hyjg3af7doaswm");

        D200List.add("xeselnauytaabjt6");
        D200List.add("tyrvxkuennma1hwr");
        D200List.add("6gtbjctdjwutg1zf");


        D500List.add("wrfrkua2gtwik0sg");
        D500List.add("yg9gjmxrok006gw5");
        D500List.add("f4sn9cg3j2w1svjw");
        D500List.add("rcczvpx2eyyaemot");


        AIRFRYList.add("jnedhymdvxnxwkhk");
        AIRFRYList.add("rr9hpanh3tr7gs3a");
        AIRFRYList.add("qalq5go9ei0vry7p");
        AIRFRYList.add("ekjv7pkjpjvtukbj");

        airPurifierList.add("y6mw7is8sy0ma5uj");
        airPurifierList.add("f8a2j7pdvbbjdvzs");
        airPurifierList.add("vr5bt6hzjbesqck1");

        C200List.add("8hjgtqsn");
        C200List.add("dmja0buj");
        C200List.add("fwhiwfis");
        C200List.add("aennbgcx");
        C200List.add("gtchd9f5");
        C200List.add("qxzg9jq0");
        C200List.add("hae0byw3");
        C200List.add("bhctgq3q");

        C30List.add("d6dphlvu");
        C30List.add("wjpfpb4u");
        C30List.add("afwjspjh");
        C30List.add("ltzrgbq4");
        C30List.add("57ncykma");
        C30List.add("v1bnrpek");


        treadMillList.add("e65qjwgc");
        CropperList.add("P0001");

        G4List.add("unm2ycdc4dkvp88u");

        SwimPoolList.add("9yskgtudpvgshjzs");
        SwimPoolList.add("nye8coiq0kr29om0");
        SwimPoolList.add("kmbfww4f70tazawe");

        // Two of these ids also appear in w0200P2pList and ldP2PList.
        lsLaserList.add("jfsfkb0aa3r3mtwl");
        lsLaserList.add("eib93qdnga9ghthy");
        lsLaserList.add("wykpacostwvs3o7b");
        lsLaserList.add("y0yukgf3am6rwuaq");
        lsLaserList.add("w84txy7f2hw3mxb0");
        lsLaserList.add("bytufw2pvsoavnj9");
        lsLaserList.add("mk2lxcncacv6pipg");
        lsLaserList.add("gowoovjn1aqj5hck");
        lsLaserList.add("xzjypvf0zyxe5pxi");


        w0200P2pList.add("st2bmcmx6gvt4xkz");
        w0200P2pList.add("2zktdnoew2mabnkn");
        w0200P2pList.add("tegxahxtln3wl6nz");
        w0200P2pList.add("ykqsw5ztevdkncbi");
        w0200P2pList.add("op0lnekjiraltmad");
        w0200P2pList.add("3eruw64fe1ovp4ht");
        w0200P2pList.add("witlrisdrq1y9tv7");
        w0200P2pList.add("gowoovjn1aqj5hck");
        w0200P2pList.add("0rnd2fj9ryxquuzi");
        w0200P2pList.add("xzjypvf0zyxe5pxi");


        // All three ids are also entries of D800List.
        r3P2pList.add("lequtrnbkzoozzmt");
        r3P2pList.add("gx2balzfymhxsqcx");
        r3P2pList.add("pnocbfhqjzpw6ewo");

        // All three ids are also entries of w0200P2pList.
        lsP2PList.add("ykqsw5ztevdkncbi");
        lsP2PList.add("0rnd2fj9ryxquuzi");
        lsP2PList.add("op0lnekjiraltmad");

        // All seven ids are also entries of w0200P2pList, and two of them are in lsLaserList.
        ldP2PList.add("st2bmcmx6gvt4xkz");
        ldP2PList.add("2zktdnoew2mabnkn");
        ldP2PList.add("tegxahxtln3wl6nz");
        ldP2PList.add("3eruw64fe1ovp4ht");
        ldP2PList.add("witlrisdrq1y9tv7");
        ldP2PList.add("gowoovjn1aqj5hck");
        ldP2PList.add("xzjypvf0zyxe5pxi");

        dryerList.add("1njnmxfouygbfi14");

        // Its single id is also in w0200P2pList and lsP2PList.
        w0900P2pList.add("op0lnekjiraltmad");

    }

    /**
     * Mutable defaults: the code starts as 86 and the name as an empty string until a caller
     * assigns them.
     */
    public static String countryCode = "86";
    public static String countryName = "";

    /**
     * Builds the D400 table. On/off values are the strings 1 and 0, movement and stop share code
     * 105, and FIND_STA is a value of the cleaning-mode code 102. Keys it does not put, such as
     * WATER_MIN or CLEAN_MODE, return null from commandMap.get after this call.
     */
    public static void initD400Map() {

        // Clearing first drops the previous model's entries; without it, keys this model does not
        // define would still return the previous model's beans.
        commandMap.clear();

        commandMap.put(CLEAN_AREA, new CommandBean("14", null));                //区域清扫


        commandMap.put(WORK_STATUS, new CommandBean("101", null));                //工作模式
        // The four cleaning modes share code 102 and differ only by value, e.g. CLEAN_WALL sends
        // 102 with clean_wall.
        commandMap.put(CLEAN_AUTO, new CommandBean("102", "clean_auto"));               //清扫模式
        commandMap.put(CLEAN_RANDOM, new CommandBean("102", "clean_random"));
        commandMap.put(CLEAN_WALL, new CommandBean("102", "clean_wall"));
        commandMap.put(CLEAN_SPOT, new CommandBean("102", "clean_spot"));


        // Only three fan levels on code 104; FAN_SMALL and FAN_SILENCE are absent, so their
        // lookups return null.
        commandMap.put(FAN_NORMAL, new CommandBean("104", "FANNORAM"));                //风速
        commandMap.put(FAN_STOP, new CommandBean("104", "FANHALTING"));
        commandMap.put(FAN_MAX, new CommandBean("104", "FANMAX"));

        commandMap.put(FOWARD, new CommandBean("105", "MoveForward"));
        commandMap.put(BACKWARD, new CommandBean("105", "MoveBackward"));
        commandMap.put(LEFT, new CommandBean("105", "MoveLeft"));
        commandMap.put(RIGHT, new CommandBean("105", "MoveRight"));
        commandMap.put(MOVE_STOP, new CommandBean("105", "stop"));

        commandMap.put(ELECTRICITY, new CommandBean("108", null));

        // FIND_ROBOT carries a null value here, whereas initD800Map gives it true.
        commandMap.put(FIND_ROBOT, new CommandBean("116", null));

        //上报
        commandMap.put(CLEAN_TIME, new CommandBean("107", null));

        commandMap.put(FIND_STA, new CommandBean("102", "find_sta"));

        //开关控制
        commandMap.put(CLEAN_SWITCH, new CommandBean("112", null));
        commandMap.put(CLEAN_SWITCH_ON, new CommandBean("112", "1"));
        commandMap.put(CLEAN_SWITCH_OFF, new CommandBean("112", "0"));

        // Resets carry Boolean true, while the matching life readings on codes 109 to 111 carry
        // null.
        commandMap.put(RESET_BRUSH, new CommandBean("113", true));
        commandMap.put(RESET_ROLL_BRUSH, new CommandBean("114", true));
        commandMap.put(RESET_HEPA, new CommandBean("115", true));

        commandMap.put(BRUSH_LIFE, new CommandBean("109", null));
        commandMap.put(ROLL_BRUSH_LIFE, new CommandBean("110", null));
        commandMap.put(HEPA_LIFE, new CommandBean("111", null));

        //故障
        commandMap.put(FAULT, new CommandBean("17", null));
    }

    /**
     * Builds the D500 table with four fan levels, four water levels including WATER_CLOSE, a
     * sensor reset and reading on codes 135 and 134, and extra entries for do-not-disturb, dust
     * collection and AUTOMATIC_CHARGING on codes above 100.
     */
    public static void initD500Map() {

        commandMap.clear();

        commandMap.put(CLEAN_AREA, new CommandBean("16", null));                //区域清扫


        commandMap.put(WORK_STATUS, new CommandBean("5", null));                //工作模式
        // CLEAN_MODE near the end of this method gets a bean with the same code and value as this
        // one.
        commandMap.put(CLEAN_AUTO, new CommandBean("3", "smart"));               //清扫模式
        commandMap.put(CLEAN_RANDOM, new CommandBean("3", "random"));
        commandMap.put(CLEAN_WALL, new CommandBean("3", "wall_follow"));
        commandMap.put(CLEAN_SPOT, new CommandBean("3", "spiral"));


        // Fan and water both use closed as their off value, but on different codes, 14 and 20.
        commandMap.put(FAN_SILENCE, new CommandBean("14", "closed"));                //风速
        commandMap.put(FAN_SMALL, new CommandBean("14", "small"));
        commandMap.put(FAN_NORMAL, new CommandBean("14", "normal"));
        commandMap.put(FAN_MAX, new CommandBean("14", "strong"));

        commandMap.put(WATER_CLOSE, new CommandBean("20", "closed"));
        commandMap.put(WATER_MIN, new CommandBean("20", "low"));
        commandMap.put(WATER_NORNAL, new CommandBean("20", "middle"));
        commandMap.put(WATER_MAX, new CommandBean("20", "high"));

        commandMap.put(FOWARD, new CommandBean("4", "forward"));
        commandMap.put(BACKWARD, new CommandBean("4", "backward"));
        commandMap.put(LEFT, new CommandBean("4", "turn_left"));
        commandMap.put(RIGHT, new CommandBean("4", "turn_right"));
        commandMap.put(MOVE_STOP, new CommandBean("4", "stop"));


        //上报
        commandMap.put(ELECTRICITY, new CommandBean("6", null));
        commandMap.put(FIND_ROBOT, new CommandBean("13", null));
        commandMap.put(CLEAN_TIME, new CommandBean("17", null));

        // chargego is one more value of the cleaning-mode code 3, so it shares that code with
        // CLEAN_AUTO and the other modes.
        commandMap.put(FIND_STA, new CommandBean("3", "chargego"));

        //开关控制
        commandMap.put(CLEAN_SWITCH, new CommandBean("2", null));
        // Boolean on/off values, unlike the string values in initD400Map.
        commandMap.put(CLEAN_SWITCH_ON, new CommandBean("2", true));
        commandMap.put(CLEAN_SWITCH_OFF, new CommandBean("2", false));

        commandMap.put(RESET_BRUSH, new CommandBean("10", true));
        commandMap.put(RESET_ROLL_BRUSH, new CommandBean("11", true));
        commandMap.put(RESET_HEPA, new CommandBean("12", true));
        commandMap.put(RESET_SENSOR, new CommandBean("135", true));

        commandMap.put(BRUSH_LIFE, new CommandBean("7", null));
        commandMap.put(ROLL_BRUSH_LIFE, new CommandBean("8", null));
        commandMap.put(HEPA_LIFE, new CommandBean("9", null));
        commandMap.put(SENSOR_LIFE, new CommandBean("134", null));

        //故障
        commandMap.put(FAULT, new CommandBean("18", null));

        //特殊功能

        commandMap.put(CLEAN_MODE, new CommandBean("3", "smart"));
        // DISTURB_SWITCH and DUST_COLLECTION2 carry true, while DISTURB_INFO and DUST_COLLECTION
        // carry null.
        commandMap.put(DISTURB_SWITCH, new CommandBean("122", true));
        commandMap.put(DISTURB_INFO, new CommandBean("103", null));
        commandMap.put(DUST_COLLECTION, new CommandBean("102", null));
        commandMap.put(DUST_COLLECTION2, new CommandBean("105", true));
        commandMap.put(AUTOMATIC_CHARGING, new CommandBean("104", true));


    }

    /**
     * Builds the D900 table, close to D500's, but its fan and water levels are digit strings (fan
     * 2, 3, 4 on code 14; water 2, 3, 4 on code 101). It adds a mop mode on code 3, a TIME_SET
     * entry and a pressure switch with Integer values, and omits FAN_SILENCE, FAN_SMALL and
     * WATER_CLOSE, whose lookups therefore return null.
     */
    public static void initD900Map() {

        commandMap.clear();

        commandMap.put(CLEAN_AREA, new CommandBean("16", null));                //区域清扫


        commandMap.put(WORK_STATUS, new CommandBean("5", null));                //工作模式
        commandMap.put(CLEAN_AUTO, new CommandBean("3", "smart"));               //清扫模式
        commandMap.put(CLEAN_RANDOM, new CommandBean("3", "random"));
        commandMap.put(CLEAN_WALL, new CommandBean("3", "wall_follow"));
        commandMap.put(CLEAN_SPOT, new CommandBean("3", "spiral"));


        // Fan levels are strings, not ints: FAN_NORMAL sends code 14 with "3".
        commandMap.put(FAN_NORMAL, new CommandBean("14", "3"));                //风速
        commandMap.put(FAN_STOP, new CommandBean("14", "2"));
        commandMap.put(FAN_MAX, new CommandBean("14", "4"));

        commandMap.put(FOWARD, new CommandBean("4", "foward"));
        commandMap.put(BACKWARD, new CommandBean("4", "backward"));
        commandMap.put(LEFT, new CommandBean("4", "turn_left"));
        commandMap.put(RIGHT, new CommandBean("4", "turn_right"));
        commandMap.put(MOVE_STOP, new CommandBean("4", "stop"));


        //上报
        commandMap.put(ELECTRICITY, new CommandBean("6", null));
        commandMap.put(FIND_ROBOT, new CommandBean("13", null));
        commandMap.put(CLEAN_TIME, new CommandBean("17", null));

        commandMap.put(FIND_STA, new CommandBean("3", "chargego"));

        commandMap.put(TIME_SET, new CommandBean("106", null));

        //开关控制
        commandMap.put(CLEAN_SWITCH, new CommandBean("2", null));
        commandMap.put(CLEAN_SWITCH_ON, new CommandBean("2", true));
        commandMap.put(CLEAN_SWITCH_OFF, new CommandBean("2", false));

        // Mop is one more value of the cleaning-mode code 3.
        commandMap.put(CLEAN_MOP, new CommandBean("3", "mop"));

        commandMap.put(WATER_MIN, new CommandBean("101", "2"));
        commandMap.put(WATER_NORNAL, new CommandBean("101", "3"));
        commandMap.put(WATER_MAX, new CommandBean("101", "4"));

        commandMap.put(RESET_BRUSH, new CommandBean("10", true));
        commandMap.put(RESET_ROLL_BRUSH, new CommandBean("11", true));
        commandMap.put(RESET_HEPA, new CommandBean("12", true));

        // Integer values 1 and 0, where the other switches in this class use Boolean or String
        // values.
        commandMap.put(PRESSURE_STATE_OPEN, new CommandBean("107", 1));
        commandMap.put(PRESSURE_STATE_OFF, new CommandBean("107", 0));

        commandMap.put(BRUSH_LIFE, new CommandBean("7", null));
        commandMap.put(ROLL_BRUSH_LIFE, new CommandBean("8", null));
        commandMap.put(HEPA_LIFE, new CommandBean("9", null));

        //故障
        commandMap.put(FAULT, new CommandBean("18", null));


    }

    /**
     * Builds the D200 table, which has no CLEAN_AREA, water, sensor or extra entries, so those
     * keys return null after this call. CLEAN_AUTO and CLEAN_RANDOM both send code 3 with random.
     */
    public static void initD200Map() {

        commandMap.clear();

        commandMap.put(WORK_STATUS, new CommandBean("5", null));                //工作模式
        commandMap.put(CLEAN_AUTO, new CommandBean("3", "random"));               //清扫模式
        commandMap.put(CLEAN_RANDOM, new CommandBean("3", "random"));
        commandMap.put(CLEAN_WALL, new CommandBean("3", "wall_follow"));
        commandMap.put(CLEAN_SPOT, new CommandBean("3", "spiral"));


        // FAN_NORMAL, FAN_STOP and FAN_MAX send small, normal and strong on code 14, respectively.
        commandMap.put(FAN_NORMAL, new CommandBean("14", "small"));                //风速
        commandMap.put(FAN_STOP, new CommandBean("14", "normal"));
        commandMap.put(FAN_MAX, new CommandBean("14", "strong"));

        commandMap.put(FOWARD, new CommandBean("4", "foward"));
        commandMap.put(BACKWARD, new CommandBean("4", "backward"));
        commandMap.put(LEFT, new CommandBean("4", "turn_left"));
        commandMap.put(RIGHT, new CommandBean("4", "turn_right"));
        commandMap.put(MOVE_STOP, new CommandBean("4", "stop"));


        //上报
        commandMap.put(ELECTRICITY, new CommandBean("6", null));
        commandMap.put(FIND_ROBOT, new CommandBean("13", null));
        commandMap.put(CLEAN_TIME, new CommandBean("17", null));

        commandMap.put(FIND_STA, new CommandBean("3", "chargego"));

        //开关控制
        commandMap.put(CLEAN_SWITCH, new CommandBean("2", null));
        commandMap.put(CLEAN_SWITCH_ON, new CommandBean("2", true));
        commandMap.put(CLEAN_SWITCH_OFF, new CommandBean("2", false));

        commandMap.put(RESET_BRUSH, new CommandBean("10", true));
        commandMap.put(RESET_ROLL_BRUSH, new CommandBean("11", true));
        commandMap.put(RESET_HEPA, new CommandBean("12", true));

        commandMap.put(BRUSH_LIFE, new CommandBean("7", null));
        commandMap.put(ROLL_BRUSH_LIFE, new CommandBean("8", null));
        commandMap.put(HEPA_LIFE, new CommandBean("9", null));

        //故障
        commandMap.put(FAULT, new CommandBean("18", null));

    }

    /**
     * Builds the D800 table. Besides concrete commands, it puts bare group keys with null values
     * (CLEAN_MODE 104, WORK_STATUS 105, FAN_MODE 109, WATER_MODE 110, REMOTE_CTRL 111) that give
     * the code for each group, next to that group's named values. It uses STOP rather than
     * MOVE_STOP and WATER_NORMAL rather than WATER_NORNAL, and it puts the brush and filter resets
     * plus GET_TIME on code 115.
     */
    public static void initD800Map() {

        commandMap.clear();

        // Holds the same code and value as CLEAN_SWITCH_ON, which is put near the end of this
        // method.
        commandMap.put(CLEAN_SWITCH, new CommandBean("101", true));
        commandMap.put(CLEAN_PAUSE, new CommandBean("102", true));
        commandMap.put(CHARGE_SWITCH, new CommandBean("103", true));
        commandMap.put(CLEAN_MODE, new CommandBean("104", null));
        commandMap.put(CLEAN_AUTO, new CommandBean("104", "smart"));
        commandMap.put(CLEAN_POSE, new CommandBean("104", "pose"));
        commandMap.put(CLEAN_ZONE, new CommandBean("104", "zone"));
        // In this table CLEAN_SPOT sends backcharge on code 104.
        commandMap.put(CLEAN_SPOT, new CommandBean("104", "backcharge"));
        commandMap.put(CLEAN_CURPOINTING, new CommandBean("104", "curpointing"));
        commandMap.put(CLEAN_CHARGEGO, new CommandBean("104", "chargego"));
        commandMap.put(DEPTH_TOTAL, new CommandBean("104", "depthtotal"));
        commandMap.put(ONLY_LONG_WALL, new CommandBean("104", "onlyalongwall"));
        commandMap.put(ALONG_WALL, new CommandBean("104", "alongwallclean"));

        commandMap.put(WORK_STATUS, new CommandBean("105", null));
        // One state word per WORK_ key on code 105; WORK_CUR_POINGING shares the value curpointing
        // with CLEAN_CURPOINTING, but on code 105 instead of 104.
        commandMap.put(WORK_IDLE, new CommandBean("105", "idle"));
        commandMap.put(WORK_POINTING, new CommandBean("105", "pointing"));
        commandMap.put(WORK_AREAING, new CommandBean("105", "areaing"));
        commandMap.put(WORK_TOTALING, new CommandBean("105", "totaling"));
        commandMap.put(WORK_SWEEP, new CommandBean("105", "sweep"));
        commandMap.put(WORK_MOP, new CommandBean("105", "mop"));
        commandMap.put(WORK_FAULT, new CommandBean("105", "fault"));
        commandMap.put(WORK_PAUSE, new CommandBean("105", "pause"));
        commandMap.put(WORK_CHARGING, new CommandBean("105", "chargring"));
        commandMap.put(WORK_TO_CHARGE, new CommandBean("105", "tocharge"));
        commandMap.put(WORK_FULL_CHARGE, new CommandBean("105", "fullcharge"));
        commandMap.put(WORK_REMOTE_CTRL, new CommandBean("105", "remotectl"));
        commandMap.put(WORK_DORMANT, new CommandBean("105", "dormant"));
        commandMap.put(WORK_CUR_POINGING, new CommandBean("105", "curpointing"));

        commandMap.put(ELECTRICITY, new CommandBean("106", null));
        commandMap.put(CLEAN_TIME, new CommandBean("107", null));
        commandMap.put(CLEAN_AREA, new CommandBean("108", null));

        commandMap.put(FAN_MODE, new CommandBean("109", null));
        commandMap.put(FAN_STOP, new CommandBean("109", "mop"));
        commandMap.put(FAN_SILENCE, new CommandBean("109", "silence"));
        commandMap.put(FAN_SMALL, new CommandBean("109", "quiet"));
        commandMap.put(FAN_NORMAL, new CommandBean("109", "auto"));
        commandMap.put(FAN_MAX, new CommandBean("109", "max"));

        commandMap.put(WATER_MODE, new CommandBean("110", null));
        commandMap.put(WATER_MIN, new CommandBean("110", "low"));
        commandMap.put(WATER_NORMAL, new CommandBean("110", "mid"));
        commandMap.put(WATER_MAX, new CommandBean("110", "high"));

        commandMap.put(REMOTE_CTRL, new CommandBean("111", null));
        commandMap.put(FOWARD, new CommandBean("111", "forward"));
        commandMap.put(BACKWARD, new CommandBean("111", "backward"));
        commandMap.put(LEFT, new CommandBean("111", "left"));
        commandMap.put(RIGHT, new CommandBean("111", "right"));
        commandMap.put(STOP, new CommandBean("111", "stop"));

        // FIND_ROBOT carries true here, where the other tables give it null.
        commandMap.put(FIND_ROBOT, new CommandBean("112", true));
        commandMap.put(DISTURB_SWITCH, new CommandBean("113", true));

        commandMap.put(VOLUME, new CommandBean("114", null));

        commandMap.put(RESET_MAP, new CommandBean("129", true));

        commandMap.put(RAW, new CommandBean("127", null));

        commandMap.put(VOICE_ID, new CommandBean("133", null));

        commandMap.put(SIDE_BRUSH_TIME, new CommandBean("119", null));
        commandMap.put(MAIN_BRUSH_TIME, new CommandBean("120", null));
        commandMap.put(HEPA_TIME, new CommandBean("121", null));

        // These keys equal RESET_BRUSH, RESET_ROLL_BRUSH and RESET_HEPA, so for this model those
        // shared reset keys return code 115 with these values, the same code GET_TIME uses.
        commandMap.put(RESETSIDEBRUSH, new CommandBean("115", "resetsidebrush"));
        commandMap.put(RESETMAINBRUSH, new CommandBean("115", "resetmainbrush"));
        commandMap.put(RESETFILTER, new CommandBean("115", "resetfilter"));
        commandMap.put(GET_TIME, new CommandBean("115", "gettime"));

        // Totals on codes 116 to 118, each with a null value.
        commandMap.put(TOTAL_CLEAN_TIME, new CommandBean("116", null));
        commandMap.put(TOTAL_CLEAN_AREA, new CommandBean("117", null));
        commandMap.put(TOTAL_CLEAN_COUNT, new CommandBean("118", null));

        // Codes 135 to 138 hold mop, charging and dust collection entries, which carry true except
        // DUST_COLLECTION with null.
        commandMap.put(MOP_INSTALLED, new CommandBean("138", true));
        commandMap.put(AUTOMATIC_CHARGING, new CommandBean("137", true));
        commandMap.put(DUST_COLLECTION, new CommandBean("136", null));
        commandMap.put(DUST_COLLECTION2, new CommandBean("135", true));

        // CLEAN_SWITCH_ON repeats CLEAN_SWITCH above, and CLEAN_SWITCH_OFF sends false on the same
        // code 101.
        commandMap.put(CLEAN_SWITCH_ON, new CommandBean("101", true));
        commandMap.put(CLEAN_SWITCH_OFF, new CommandBean("101", false));

        // The Integer values 360, 0 and 2 are stored as given; nothing in this class converts or
        // range-checks them.
        commandMap.put(FIND_WASH_TIME, new CommandBean("162", 360));
        commandMap.put(WASH, new CommandBean("167", true));
        commandMap.put(BASE_STATION_ERROR, new CommandBean("168", 0));
        commandMap.put(BASE_STATION_CONTROL, new CommandBean("169", 2));

        // The key is the string MOP, held in MOP_L1.
        commandMap.put(MOP_L1, new CommandBean("141", true));
    }

    /**
     * Builds the C200 table: status on code 4, four cleaning modes including deep and origin on
     * code 2, movement on code 3, ELECTRICITY on 10, and the on/off switch on code 1 with Boolean
     * values. CLEAN_SWITCH, FIND_ROBOT, FAULT and CLEAN_TIME are absent, so lookups for them
     * return null after this call.
     */
    public static void initC200Map() {

        commandMap.clear();

        commandMap.put(WORK_STATUS, new CommandBean("4", null));
        commandMap.put(CLEAN_AUTO, new CommandBean("2", "smart"));
        commandMap.put(CLEAN_SPOT, new CommandBean("2", "spot"));
        // CLEAN_DEEP and CLEAN_ORIGIN are registered by this table only.
        commandMap.put(CLEAN_DEEP, new CommandBean("2", "deep"));
        commandMap.put(CLEAN_ORIGIN, new CommandBean("2", "origin"));
        commandMap.put(FOWARD, new CommandBean("3", "forward"));
        commandMap.put(BACKWARD, new CommandBean("3", "backward"));
        commandMap.put(LEFT, new CommandBean("3", "turn_left"));
        commandMap.put(RIGHT, new CommandBean("3", "turn_right"));
        commandMap.put(MOVE_STOP, new CommandBean("3", "stop"));

        commandMap.put(ELECTRICITY, new CommandBean("10", null));
        commandMap.put(CLEAN_SWITCH_ON, new CommandBean("1", true));
        commandMap.put(CLEAN_SWITCH_OFF, new CommandBean("1", false));

    }

    /**
     * Builds the G4 table, like D500's but with two fan levels, three water levels without
     * WATER_CLOSE, and no RESET_ROLL_BRUSH or ROLL_BRUSH_LIFE entries; its DISTURB_SWITCH sits on
     * code 101 where D500 uses 122.
     */
    public static void initG4Map() {

        commandMap.clear();

        commandMap.put(CLEAN_AREA, new CommandBean("16", null));                //区域清扫


        commandMap.put(WORK_STATUS, new CommandBean("5", null));                //工作模式
        commandMap.put(CLEAN_AUTO, new CommandBean("3", "smart"));               //清扫模式
        commandMap.put(CLEAN_RANDOM, new CommandBean("3", "random"));
        commandMap.put(CLEAN_WALL, new CommandBean("3", "wall_follow"));
        commandMap.put(CLEAN_SPOT, new CommandBean("3", "spiral"));


        commandMap.put(FAN_NORMAL, new CommandBean("14", "normal"));                //风速
        commandMap.put(FAN_MAX, new CommandBean("14", "strong"));

        // Water levels use code 20 with the same values as initD500Map, minus closed.
        commandMap.put(WATER_MIN, new CommandBean("20", "low"));
        commandMap.put(WATER_NORNAL, new CommandBean("20", "middle"));
        commandMap.put(WATER_MAX, new CommandBean("20", "high"));

        commandMap.put(FOWARD, new CommandBean("4", "forward"));
        commandMap.put(BACKWARD, new CommandBean("4", "backward"));
        commandMap.put(LEFT, new CommandBean("4", "turn_left"));
        commandMap.put(RIGHT, new CommandBean("4", "turn_right"));
        commandMap.put(MOVE_STOP, new CommandBean("4", "stop"));


        //上报
        commandMap.put(ELECTRICITY, new CommandBean("6", null));
        commandMap.put(FIND_ROBOT, new CommandBean("13", null));
        commandMap.put(CLEAN_TIME, new CommandBean("17", null));

        commandMap.put(FIND_STA, new CommandBean("3", "chargego"));

        //开关控制
        commandMap.put(CLEAN_SWITCH, new CommandBean("2", null));
        commandMap.put(CLEAN_SWITCH_ON, new CommandBean("2", true));
        commandMap.put(CLEAN_SWITCH_OFF, new CommandBean("2", false));

        commandMap.put(RESET_BRUSH, new CommandBean("10", true));
        commandMap.put(RESET_HEPA, new CommandBean("12", true));

        commandMap.put(BRUSH_LIFE, new CommandBean("7", null));
        commandMap.put(HEPA_LIFE, new CommandBean("9", null));

        //故障
        commandMap.put(FAULT, new CommandBean("18", null));

        //特殊功能

        commandMap.put(CLEAN_MODE, new CommandBean("3", "smart"));
        // Code 101 here, 122 in initD500Map and 113 in initD800Map, always with true.
        commandMap.put(DISTURB_SWITCH, new CommandBean("101", true));

    }



}
