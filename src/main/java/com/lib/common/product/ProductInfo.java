/*
 * Maps product id strings to device families, display model names and icon resource values, and
 * answers per-family feature questions. The string constants hold the ids, and the arrays group
 * them into families that overlap; L200_PID, for example, sits in Gx_PIDS, pidArrayG2,
 * pidArrayL200, pidArrayAdd, pidWaterArray and PIDS_G20_TIP. Most predicates come in pairs: the
 * no-argument form reads the bean from DeviceManager.getInstance().getDeviceBean(), returns false
 * when it is null, and otherwise passes bean.productId to the one-argument form. getDevModel and
 * getDevIcon walk ordered if-else chains, so the first branch that matches decides the result.
 */
package com.lib.common.product;

import com.lib.common.R;
import com.lib.common.product.device.DeviceManager;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.Arrays;

/**
 * Holds only static members and no mutable fields of its own, so every call rereads the device
 * bean and gets a fresh answer.
 */
public class ProductInfo {
    /**
     * Product ids are compared by exact, case-sensitive String.equals or List.contains, so a value
     * must match one of these constants character for character to be recognised.
     */
    public final static String G11_PID = "uvaqdzto6gmxuum6";
    public final static String G11_BT_PID = "mxvseuxn6aqbjlal";
    public final static String G11_NO_BT_PID = "awd27xkl7j1ugkgv";
    public final static String G11_RANDOM_PID = "vkbvxqoadkuojl2o";
    public final static String G11_YTL_PID = "oxitqvseioltzqd7";
    public final static String G11_RANDOM2_PID = "lsa2baxgwuxpfz4i";

    public final static String G10_PID = "vafanie76hx8ynoi";
    public final static String G10_GD_PID = "aouenckfi9imaa3u";

    public final static String G10_GD2_PID = "zaaquepansmmflcg";
    public final static String G10_GD3_PID = "ly3iiduqctrdoev4";
    public final static String G10S_PID = "akrj7orrkbme8s4p";
    public final static String G10_NEW_PID = "vxhfspb70tksnp5b";
    public final static String G10H_PID = "lm5rec8u3rssdi4n";
    public final static String G20_PID = "smbtumy6wargryji";
    public final static String G20C_PID = "fubmhiptao0c1flw";
    public final static String G12_PID = "lqtjhdbwa1ditkeo";
    public final static String G2_NO_BT_PID = "h8xle5lenvshhvry";
    public final static String G2_NEW_PID = "cjsooptcaetezde2";
    public final static String G2_EV_PID = "sshdgppuxrntkytt";
    public final static String G2_EV2_PID = "abrp2fz7ubtqfwtd";
    public final static String G2_SN_PID = "we2rxjaxfov9redx";
    public final static String G2_SN2_PID = "7kgkptarra2xvq5i";
    public final static String G2C_PID = "f6chqrbkqmmizsdl";
    public final static String G2C_2_PID = "vdq6rsg3bqfeombe";

    public final static String G2_PID = "22unklclhjapexzd";
    public final static String G2_HYDSTO_PID = "dzzuh68wyutov47w";
    public final static String G4_HYDSTO_PID = "unm2ycdc4dkvp88u";
    public final static String R3_HYDSTO_PID = "lequtrnbkzoozzmt";
    public final static String R3_PID = "gx2balzfymhxsqcx";
    public final static String TPL24_PID = "dmat0kzqgskfu1re";
    public final static String HPL12_PID = "bpwufv2kw3hlbcvq";
    public final static String HPL13B_PID = "vtncb8vzcqrpfnyd";
    public final static String TPL25B_PID = "yjl8ck129i1czsqx";

    public final static String L100_PID = "kgrfm19jtv2udkxi";
    public final static String L100_GD_PID = "vjtlevniuusnpm5s";
    public final static String L200_PID = "bbuijuxlnfrwaslo";
    public final static String L200_GD_PID = "vdafrj29iygfihbj";

    public final static String L100_2_PID = "6s0n2sel0ds0ogsz";
    public final static String L100_GD2_PID = "kasul3b1bwsbvech";
    public final static String G3_PID = "r26xpzp1spxkatir";
    public final static String Q10_PID = "hozq1ge9ab6lakmh";

    public final static String M200L_PID = "j1iovqfstz2szcok";
    public final static String M200L_PID_2 = "tvz1tjr8amrw1kmd";
    public final static String M200L_PID_3 = "drismz0ghfozngud";
    public final static String M200L_PID_4 = "jgxlaunvjwaddfjr";
    public final static String M200L_PID_5 = "vxe5z9jqj4k7c0qc";
    public final static String M200L_GK_PID = "7gtdyxrhn7sqp2cx";
    public final static String M200L_GK_X2_PID = "yqqennclg7nxrz9b";
    public final static String M300L_2_PID = "vdn6ckbykxjsqhyg";

    public final static String R5D_PID = "qursqm2svx1d3arc";
    public final static String R5_PID = "n7kaiotjmya0mtji";
    public final static String R5_2_PID = "vp64smftczbsdfaq";
    public final static String R5L_PID = "xzjypvf0zyxe5pxi";

    public final static String M300D_PID = "m8w27layzvvvkdmd";
    public final static String R100_PID = "fe2oyca7kq3mddkd";

    public final static String T21_PID = "b5gj3pksa5fuemvq";
    public final static String T21_2_PID = "55fr7ccfvmtjbsmb";
    public final static String T21_3_PID = "dbpd77jmyp2ydxyl";
    public final static String T21_4_PID = "qfpljn93jqq9loyx";
    public final static String T21S_PID = "dmkv0kjlykfih7ah";
    public final static String T21S_2_PID = "zepzbsufhf5augi1";
    public final static String T25_PID = "yewle4paa521kn7d";
    public final static String T25S_PID = "lpzcyevhtkhi1us8";
    public final static String T25S_LD_PID = "xsbkahl0q19ou64p";
    public final static String T25_LD_PID = "jmvavj3ol6sno6bi";
    public final static String T25_TEST_PID = "huadurqaglank4ys";
    public final static String R200_1_PID = "wep4ayynsktfkt1f";
    public final static String R200_PID = "xmh482xzajuxc9hd";
    public final static String R200D_PID = "6to7bbw9ugem0n2j";
    public final static String R200T_PID = "ujsktlx1wwpk44tq";

    public final static String W20_PID = "dbvp2zzk";

    public final static String T20_PID = "rsmzweppvvf4jbf4";
    public final static String T20S_PID = "yayntlw7wwkazcap";
    public final static String R10_PID = "djmprawazc46ef5i";

    /**
     * Union used by isOurProduct; it lists the L100 and L200 ids as well as the G ids, so those
     * count as this family for that check.
     */
    public final static String[] Gx_PIDS = {//G系列pid
            G11_PID,
            G11_YTL_PID,
            G11_BT_PID,
            G11_NO_BT_PID,
            G11_RANDOM_PID,
            L100_PID,
            L100_2_PID,
            L100_GD_PID,
            L100_GD2_PID,
            G10_PID,
            G10_GD_PID,
            G10_GD2_PID,
            G10S_PID,
            G10H_PID,

            G20_PID,
            G20C_PID,
            G2_HYDSTO_PID,
            G4_HYDSTO_PID,
            G2_PID,
            G12_PID,
            L200_PID,
            L200_GD_PID,
    };

    /**
     * Also feeds isOurProduct. The T21, T21S, TPL, HPL, Q10 and R3 ids here are recognised as ours
     * through this array even though getDevModel names them separately.
     */
    public final static String[] R200_PIDS = {//R200系列pid
            R200_PID,
            Q10_PID,
            R200_1_PID,
            R3_PID,
            R3_HYDSTO_PID,
            TPL25B_PID,
            TPL24_PID,
            HPL12_PID,
            HPL13B_PID,

            T21_PID,
            T21_2_PID,
            T21_3_PID,
            T21_4_PID,

            T21S_PID,
            T21S_2_PID,

            R200D_PID,
            R200T_PID,
    };

    /**
     * Drives isM200LProduct and the M200L branch of getDevModel; T25S_LD_PID and T25_LD_PID are
     * members, so those two ids count as M200L wherever this array is consulted.
     */
    public final static String[] pidArrayM200L = {
            M200L_PID,
            M200L_PID_2,
            M200L_PID_3,
            M200L_PID_4,
            M200L_PID_5,
            T25S_LD_PID,
            T25_LD_PID,
    };
    /**
     * Checked by isM200LGKProduct; M200L_GK_PID also appears in pidArrayG20L20.
     */
    public final static String[] pidArrayM200LGK = {
            M200L_GK_PID,
            M200L_GK_X2_PID,
    };
    /**
     * Checked by isM200LEVProduct; it shares no id with pidArrayM200L, so an id passes at most one
     * of the two checks.
     */
    public final static String[] pidArrayM200LEV = {
            T25_PID,
            T25S_PID,
            T25_TEST_PID,//for test
    };

    /**
     * Checked by isM300LProduct; it is a superset of the ids isR5Product tests, so every id that
     * passes isR5Product also passes isM300LProduct.
     */
    public final static String[] pidArrayM300L = {//云台类
            R5D_PID,
            R5_PID,
            R5_2_PID,
            R5L_PID,
            M300D_PID,
            R100_PID,
            T20_PID,
            T20S_PID,
            M300L_2_PID,
            R10_PID,
    };

    /**
     * Read by isShowManuals; R5D_PID is absent, so it passes isR5Product but not isShowManuals.
     */
    public final static String[] pidArrayManuals = {//需要新增usermanual的pid
            R5_PID,
            R5_2_PID,
            R5L_PID,
            R10_PID,
    };

    public final static String[] pidArrayW20 = {
            W20_PID,
    };

    /**
     * Overlaps pidArrayL200 completely, adding only G2_PID.
     */
    public final static String[] pidArrayG2 = {
            G2_PID,
            L200_PID,
            L200_GD_PID,
    };

    public final static String[] pidArrayL200 = {
            L200_PID,
            L200_GD_PID,
    };

    public final static String[] pidArrayAdd = {
            L100_PID,
            L200_PID,
            R200_PID,
            TPL25B_PID,
            TPL24_PID,
            HPL12_PID,
            HPL13B_PID,
            M300D_PID,
            W20_PID,
            M300L_2_PID,
    };

    public final static String[] pidArrayG11 = {
            G11_PID,
            G11_YTL_PID,
            G11_BT_PID,
            G11_NO_BT_PID,
            G11_RANDOM_PID,
            L100_PID,
            L100_2_PID,
            L100_GD_PID,
            L100_GD2_PID,
    };
    public final static String[] pidArrayG10 = {
            G10_PID,
            G10S_PID,
    };
    /**
     * Pairs a G id with the M200L-GK id, so a membership test here spans two families that
     * getDevModel names differently.
     */
    public final static String[] pidArrayG20L20 = {
            G20_PID,
            M200L_GK_PID,
    };

    public final static String[] pidArrayR200 = {
            R200_PID,
            R200_1_PID,
    };
    public final static String[] pidArrayT21 = {
            T21_PID,
            T21S_PID,
    };
    public final static String[] pidArrayL100 = {//L100系列
            L100_PID,
            L100_2_PID,
            L100_GD_PID,
            L100_GD2_PID,
    };
    /**
     * Includes G10H_PID and G20C_PID but not L200_GD_PID, so it is not the same set as pidArrayG2
     * or PIDS_G20_TIP.
     */
    public final static String[] pidWaterArray = {//净水 产品
            G2_PID,
            L200_PID,
            G20_PID,
            G20C_PID,
            G10H_PID,
    };
    public final static String[] PIDS_NEW_VERSION_TIP = {//提示最新版本的类型
            G11_PID,
            G11_YTL_PID,
            G11_BT_PID,
            G10_PID,
            G10S_PID,
            G10H_PID,
            G12_PID,
    };
    /**
     * Empty, so any contains test against it yields false for every id.
     */
    public final static String[] PIDS_NEW_DEVICE_TIP = {
    };
    /**
     * Backs isProductG20; despite that method's name it also accepts G2_PID and both L200 ids.
     */
    public final static String[] PIDS_G20_TIP = {
            G20_PID,
            G20C_PID,
            G2_PID,
            L200_PID,
            L200_GD_PID
    };

    /**
     * Private and read only by supportWater; listing an id here is the only way to make
     * supportWater return false for a known device.
     */
    private final static String[] PIDS_UNSUPPORT_WATER = {//不支持添加废水百分比的机器
            G11_PID,
            G11_YTL_PID,
            G11_BT_PID,
            L100_PID,
            L100_2_PID,
            G10_PID,
            G10S_PID,
            G12_PID,
    };


    /**
     * Works as a deny list, so an id that is in no array here, including one this class does not
     * recognise at all, gets true.
     */
    public static boolean supportWater() {
        DeviceBean bean = DeviceManager.getInstance().getDeviceBean();
        // With no bean to read, the answer falls back to false.
        if (bean == null) { return false; }
        if (Arrays.asList(PIDS_UNSUPPORT_WATER).contains(bean.productId)) {
            return false;
        }
        return true;
    }


    /**
     * Example: a bean whose productId equals T25_LD_PID returns true here, because that id is in
     * pidArrayM200L.
     */
    public static boolean isM200LProduct() {
        DeviceBean bean = DeviceManager.getInstance().getDeviceBean();
        if (bean == null) { return false; }
        return isM200LProduct(bean.productId);
    }

    /**
     * Arrays.asList wraps the array and contains compares with equals, so a null pid returns false
     * instead of throwing, since no element is null.
     */
    public static boolean isM200LProduct(String pid) {
        return Arrays.asList(pidArrayM200L).contains(pid);
    }

    public static boolean isM200LGKProduct() {
        DeviceBean bean = DeviceManager.getInstance().getDeviceBean();
        if (bean == null) { return false; }
        return isM200LGKProduct(bean.productId);
    }

    public static boolean isM200LGKProduct(String pid) {
        return Arrays.asList(pidArrayM200LGK).contains(pid);
    }

    public static boolean isM200LEVProduct() {
        DeviceBean bean = DeviceManager.getInstance().getDeviceBean();
        if (bean == null) { return false; }
        return isM200LEVProduct(bean.productId);
    }

    public static boolean isM200LEVProduct(String pid) {
        return Arrays.asList(pidArrayM200LEV).contains(pid);
    }

    public static boolean isM300LProduct() {
        DeviceBean bean = DeviceManager.getInstance().getDeviceBean();
        if (bean == null) { return false; }
        return isM300LProduct(bean.productId);
    }

    public static boolean isM300LProduct(String pid) {
        return Arrays.asList(pidArrayM300L).contains(pid);
    }

    /**
     * Takes the id directly and has no no-argument form, so the caller chooses which device to ask
     * about.
     */
    public static boolean isShowManuals(String pid) {
        return Arrays.asList(pidArrayManuals).contains(pid);
    }

    /**
     * Tests five ids inline instead of through an array, so adding an R5-type id means editing
     * this condition as well as pidArrayM300L.
     */
    public static boolean isR5Product() {
        DeviceBean bean = DeviceManager.getInstance().getDeviceBean();
        if (bean == null) { return false; }
        // Calling equals on the constants keeps a null productId from throwing; the result is just
        // false.
        if (R5_PID.equals(bean.productId) || R5_2_PID.equals(bean.productId) || R5L_PID.equals(bean.productId) || R5D_PID.equals(bean.productId) || R10_PID.equals(bean.productId)) {
            return true;
        }
        return false;
    }

    /**
     * Same null-bean fallback as the other no-argument checks, then defers to the array test in
     * the overload.
     */
    public static boolean isProductG20() {
        DeviceBean bean = DeviceManager.getInstance().getDeviceBean();
        if (bean == null) { return false; }
        return isProductG20(bean.productId);
    }

    public static boolean isProductG20(String pid) {
        return Arrays.asList(PIDS_G20_TIP).contains(pid);
    }

    /**
     * Returns true as soon as one of six arrays holds the id. Ids that getDevModel names but no
     * array lists, such as W20_PID, G3_PID, G2C_PID or G10_NEW_PID, return false here.
     */
    public static boolean isOurProduct(String pid) {
        if (Arrays.asList(Gx_PIDS).contains(pid))
            return true;
        if (Arrays.asList(R200_PIDS).contains(pid))
            return true;
        if (Arrays.asList(pidArrayM200L).contains(pid))
            return true;
        if (Arrays.asList(pidArrayM200LGK).contains(pid))
            return true;
        if (Arrays.asList(pidArrayM200LEV).contains(pid))
            return true;
        if (Arrays.asList(pidArrayM300L).contains(pid))
            return true;

        return false;
    }


    /**
     * Calls pid.equals first, so a null pid throws NullPointerException. An id with no branch
     * returns "unknow - " followed by the id itself, never null.
     */
    public static String getDevModel(String pid) {
        // Covers G11_RANDOM2_PID, which no array lists, so that id gets a model name here yet
        // fails isOurProduct.
        if (pid.equals(G11_PID) || pid.equals(G11_YTL_PID) || pid.equals(G11_BT_PID) || pid.equals(G11_NO_BT_PID) || pid.equals(G11_RANDOM_PID) || pid.equals(G11_RANDOM2_PID)) {
            return "G11";
        } else if (pid.equals(G10_PID)|| pid.equals(G10_NEW_PID) || pid.equals(G10_GD3_PID) || pid.equals(G10_GD_PID) || pid.equals(G10_GD2_PID)) {
            return "G10";
        } else if (pid.equals(G10S_PID)) {
            return "G10S";
        } else if (pid.equals(G10H_PID)) {
            return "G10H";
        } else if (pid.equals(G20_PID)) {
            return "G20";
        } else if (pid.equals(G20C_PID)) {
            return "G20C";
        } else if (pid.equals(M200L_GK_PID)) {
            return "M200L-GK";
        } else if (pid.equals(M200L_GK_X2_PID)) {
            return "M200L-GK-X2";
        } else if (pid.equals(G2_PID) || pid.equals(G2_NO_BT_PID) || pid.equals(G2_NEW_PID) || pid.equals(G2_EV_PID) || pid.equals(G2_EV2_PID)
                || pid.equals(G2_SN_PID) || pid.equals(G2_SN2_PID)) {
            return "G2";
        } else if (pid.equals(G2C_PID) || pid.equals(G2C_2_PID)) {
            return "G2C";
        } else if (pid.equals(G12_PID)) {
            return "G12";
        } else if (pid.equals(G3_PID)) {
            // Example of a name that differs from the constant: G3_PID maps to "G2 Plus".
            return "G2 Plus";
        } else if (pid.equals(R200_PID) || pid.equals(R200_1_PID)) {
            return "R200";
        } else if (pid.equals(Q10_PID)) {
            return "Q10";
        } else if (pid.equals(R3_HYDSTO_PID) || pid.equals(R3_PID)) {
            return "R3";
        } else if (pid.equals(G2_HYDSTO_PID)) {
            return "G2";
        } else if (pid.equals(G4_HYDSTO_PID)) {
            return "G4";
        } else if (pid.equals(TPL25B_PID)) {
            return "TPL25B";
        } else if (pid.equals(TPL24_PID)) {
            return "TPL24";
        } else if (pid.equals(HPL12_PID)) {
            return "HPL12";
        } else if (pid.equals(HPL13B_PID)) {
            return "HPL13B";
        } else if (pid.equals(L100_PID) || pid.equals(L100_2_PID)
                || pid.equals(L100_GD_PID) || pid.equals(L100_GD2_PID)) {
            return "L100";
        } else if (pid.equals(L200_PID) || pid.equals(L200_GD_PID)) {
            return "L200";
        } else if (isM200LProduct(pid)) {
            return "M200L";
        } else if (pid.equals(R5D_PID)) {
            return "R5D";
        } else if (pid.equals(M300L_2_PID)) {
            return "M300L";
        } else if (pid.equals(R5_PID) || pid.equals(R5_2_PID)) {
            return "R5";
        } else if (pid.equals(R5L_PID)) {
            return "R5L";
        } else if (pid.equals(M300D_PID)) {
            return "M300D";
        } else if (pid.equals(R100_PID)) {
            return "R100";
        } else if (pid.equals(T21_PID) || pid.equals(T21_2_PID) || pid.equals(T21_3_PID)
                || pid.equals(T21_4_PID)) {
            return "T21";
        } else if (pid.equals(T21S_PID) || pid.equals(T21S_2_PID)) {
            return "T21S";
        } else if (pid.equals(T25_PID) || pid.equals(T25_TEST_PID) || pid.equals(T25_LD_PID)) {
            return "T25";
        } else if (pid.equals(T25S_PID) || pid.equals(T25S_LD_PID)) {
            return "T25S";
        } else if (pid.equals(R200D_PID)) {
            return "R200D";
        } else if (pid.equals(R200T_PID)) {
            return "R200T";
        } else if (pid.equals(T20_PID)) {
            return "T20";
        } else if (pid.equals(T20S_PID)) {
            return "T20S";
        } else if (pid.equals(W20_PID)) {
            return "W20";
        } else if (pid.equals(R10_PID)) {
            return "R10";
        } else {
            // Concatenating the id into the fallback keeps unknown devices apart from one another
            // in whatever shows this string.
            return "unknow" + " - " + pid;
        }
    }

    /**
     * Supplies R.mipmap.device_other as the fallback for any id without an explicit branch.
     */
    public static int getDevIcon(String pid) {
        return getDevIcon(pid, R.mipmap.device_other);
    }

    /**
     * Like getDevModel, a null pid throws here. Many recognised ids fall through to dftIcon, for
     * example G11_NO_BT_PID, the M200L and R5 groups, G10_GD_PID and T21S_2_PID. There is no array
     * lookup, so T25_LD_PID gets device_t25 here even though getDevModel calls it M200L.
     */
    public static int getDevIcon(String pid, int dftIcon) {

        // Only three of the G11 ids get the G11 icon; G11_NO_BT_PID and both random variants fall
        // back to dftIcon.
        if (pid.equals(G11_PID) || pid.equals(G11_BT_PID) || pid.equals(G11_YTL_PID)) {
            return R.mipmap.device_g11;
        } else if (pid.equals(G10_PID)) {
            return R.mipmap.device_g10;
        } else if (pid.equals(G10S_PID)) {
            return R.mipmap.device_g10s;
        } else if (pid.equals(G10H_PID)) {
            return R.mipmap.device_g10h;
        } else if (pid.equals(G20_PID)) {
            return R.mipmap.device_g20;
        } else if (pid.equals(G20C_PID)) {
            // G20C_PID reuses the G20 image, while getDevModel gives it its own name, "G20C".
            return R.mipmap.device_g20;
        } else if (pid.equals(M200L_GK_PID)) {
            return R.mipmap.device_l20;
        } else if (pid.equals(G2_PID)) {
            return R.mipmap.device_g2;
        } else if (pid.equals(G2C_PID)) {
            return R.mipmap.device_g2c;
        } else if (pid.equals(G2C_2_PID)) {
            return R.mipmap.device_g2c_2;
        } else if (pid.equals(G12_PID)) {
            return R.mipmap.device_g12;
        } else if (pid.equals(R200_PID) || pid.equals(R200_1_PID) || pid.equals(Q10_PID)
                || pid.equals(TPL25B_PID) || pid.equals(TPL24_PID) || pid.equals(HPL12_PID) || pid.equals(HPL13B_PID)) {
            return R.mipmap.device_r200;
        } else if (pid.equals(R200D_PID) || pid.equals(R200T_PID)) {
            return R.mipmap.device_hydsto;
        } else if (pid.equals(R3_HYDSTO_PID) || pid.equals(R3_PID) || pid.equals(G2_HYDSTO_PID) || pid.equals(G4_HYDSTO_PID)) {
            return R.mipmap.device_hydsto;
        } else if (pid.equals(L100_PID)
                || pid.equals(L100_GD_PID)
                || pid.equals(L100_2_PID)
                || pid.equals(L100_GD2_PID)) {
            return R.mipmap.device_l100;
        } else if (pid.equals(T21_PID) || pid.equals(T21_2_PID) || pid.equals(T21_3_PID)
                || pid.equals(T21_4_PID)) {
            return R.mipmap.device_t21;
        } else if (pid.equals(T21S_PID)) {
            return R.mipmap.device_t21s;
        } else if (pid.equals(T25_PID) || pid.equals(T25_TEST_PID) || pid.equals(T25_LD_PID)) {
            return R.mipmap.device_t25;
        } else if (pid.equals(T25S_PID) || pid.equals(T25S_LD_PID)) {
            return R.mipmap.device_t25s;
        } else if (pid.equals(T20_PID)) {
            return R.mipmap.device_t20_black;
        } else if (pid.equals(T20S_PID)) {
            return R.mipmap.device_t20s_black;
        } else if (pid.equals(W20_PID)) {
            return R.mipmap.device_w20;
        } else {
            return dftIcon;
        }
    }
}
