/*
 * Extends CommonInfo with a wide set of SIM, battery, camera, storage, CPU, network, runtime-check
 * and identifier fields. Each setter writes through the inherited put, so the null-removes rule
 * and the single toJson apply unchanged. Setters may run in any order, and a repeated call keeps
 * the last value. Many keys equal those in BaseDevice.collect's map, so a value from there can be
 * copied under the same name.
 */
package com.base.track.model;

/**
 * The full device lookup, attached to system events; it adds its fields to those of CommonInfo.
 */
public class FullCommonInfo extends CommonInfo {

    public void setMnc(String mnc) {
        put("mnc", mnc);
    }

    public void setMcc(String mcc) {
        put("mcc", mcc);
    }

    /**
     * The battery values are plain strings; any unit is whatever the caller used, and nothing here
     * converts or checks it.
     */
    public void setBat_max(String bat_max) {
        put("bat_max", bat_max);
    }

    public void setBat_type(String bat_type) {
        put("bat_type", bat_type);
    }

    public void setBat_volt(String bat_volt) {
        put("bat_volt", bat_volt);
    }

    /**
     * hardware, finger_print, product and radio_ver share their keys with BaseDevice.collect.
     * radio_ver can be null there and would then be dropped here.
     */
    public void setHardware(String hardware) {
        put("hardware", hardware);
    }

    public void setFinger_print(String finger_print) {
        put("finger_print", finger_print);
    }

    public void setProduct(String product) {
        put("product", product);
    }

    public void setRadio_ver(String radio_ver) {
        put("radio_ver", radio_ver);
    }

    public void setImsi(String imsi) {
        put("imsi", imsi);
    }

    public void setEmu(String emu) {
        put("emu", emu);
    }

    public void setFrist(String frist) {
        put("frist", frist);
    }

    /**
     * aid and a_id are two distinct keys; setting one leaves the other untouched.
     */
    public void setAid(String aid) {
        put("aid", aid);
    }

    /**
     * BaseDevice keeps its own static oaid, aaid and vaid. Setting one here does not change those,
     * and setting those does not change this.
     */
    public void setOaid(String oaid) {
        put("oaid", oaid);
    }

    public void setA_id(String a_id) {
        put("a_id", a_id);
    }

    public void setIcc_id(String icc_id) {
        put("icc_id", icc_id);
    }

    public void setAaid(String aaid) {
        put("aaid", aaid);
    }

    /**
     * buvid is also one of the ids BaseDeviceGame adds to its map.
     */
    public void setBuvid(String buvid) {
        put("buvid", buvid);
    }

    public void setBt_mac(String bt_mac) {
        put("bt_mac", bt_mac);
    }

    public void setBoard(String board) {
        put("board", board);
    }

    public void setHost(String host) {
        put("host", host);
    }

    public void setDevice(String device) {
        put("device", device);
    }

    public void setManu(String manu) {
        put("manu", manu);
    }

    public void setDisplay(String display) {
        put("display", display);
    }

    public void setIncremental(String incremental) {
        put("incremental", incremental);
    }

    public void setCode_name(String code_name) {
        put("code_name", code_name);
    }

    public void setSerial(String serial) {
        put("serial", serial);
    }

    /**
     * collect writes osapi as String.valueOf(SDK_INT), for example "33"; a number must be turned
     * into text like this before it is set.
     */
    public void setOsapi(String osapi) {
        put("osapi", osapi);
    }

    /**
     * collect fills build_time with Build.TIME, the build's epoch milliseconds as text.
     */
    public void setBuild_time(String build_time) {
        put("build_time", build_time);
    }

    public void setSensor(String sensor) {
        put("sensor", sensor);
    }

    public void setCam_zoom(String cam_zoom) {
        put("cam_zoom", cam_zoom);
    }

    public void setCam_cnt(String cam_cnt) {
        put("cam_cnt", cam_cnt);
    }

    public void setCam_light(String cam_light) {
        put("cam_light", cam_light);
    }

    public void setCam_px(String cam_px) {
        put("cam_px", cam_px);
    }

    public void setCam_pa(String cam_pa) {
        put("cam_pa", cam_pa);
    }

    public void setBrightness(String brightness) {
        put("brightness", brightness);
    }

    /**
     * Nothing parses the storage and memory sizes, so the caller must write avail and total fields
     * in the same unit for them to be comparable.
     */
    public void setAvail_rom(String avail_rom) {
        put("avail_rom", avail_rom);
    }

    public void setAvail_ram(String avail_ram) {
        put("avail_ram", avail_ram);
    }

    public void setSd_memory(String sd_memory) {
        put("sd_memory", sd_memory);
    }

    public void setTotal_rom(String total_rom) {
        put("total_rom", total_rom);
    }

    public void setTotal_ram(String total_ram) {
        put("total_ram", total_ram);
    }

    public void setCpu_model(String cpu_model) {
        put("cpu_model", cpu_model);
    }

    /**
     * collect joins the ABIs with commas, for example "arm64-v8a,armeabi-v7a", and counts CPUs
     * with availableProcessors.
     */
    public void setAbis(String abis) {
        put("abis", abis);
    }

    public void setCpu_freq(String cpu_freq) {
        put("cpu_freq", cpu_freq);
    }

    public void setCpu_count(String cpu_count) {
        put("cpu_count", cpu_count);
    }

    public void setBat_temp(String bat_temp) {
        put("bat_temp", bat_temp);
    }

    public void setBat_level(String bat_level) {
        put("bat_level", bat_level);
    }

    public void setBat_state(String bat_state) {
        put("bat_state", bat_state);
    }

    public void setOperator(String operator) {
        put("operator", operator);
    }

    public void setSim_state(String sim_state) {
        put("sim_state", sim_state);
    }

    /**
     * ssid, bssid and wifi_list share collect's keys and come from DeviceWifiUtils there.
     */
    public void setSsid(String ssid) {
        put("ssid", ssid);
    }

    public void setBssid(String bssid) {
        put("bssid", bssid);
    }

    public void setWifi_list(String wifi_list) {
        put("wifi_list", wifi_list);
    }

    public void setOrientation(String orientation) {
        put("orientation", orientation);
    }

    /**
     * collect computes boot_time as the wall clock minus elapsed time since boot, and times_tamp
     * as the wall clock, both in milliseconds.
     */
    public void setBoot_time(String boot_time) {
        put("boot_time", boot_time);
    }

    public void setTimes_tamp(String times_tamp) {
        put("times_tamp", times_tamp);
    }

    /**
     * In collect, appName is the app's label from the package manager, turned into text.
     */
    public void setAppName(String appName) {
        put("appName", appName);
    }

    public void setApp_install(String app_install) {
        put("app_install", app_install);
    }

    public void setPkg_name(String pkg_name) {
        put("pkg_name", pkg_name);
    }

    public void setUser_agent(String user_agent) {
        put("user_agent", user_agent);
    }

    public void setInput(String input) {
        put("input", input);
    }

    public void setSign(String sign) {
        put("sign", sign);
    }

    public void setIso(String iso) {
        put("iso", iso);
    }

    public void setLocal_ip(String local_ip) {
        put("local_ip", local_ip);
    }

    public void setLoc(String loc) {
        put("loc", loc);
    }

    public void setIs_debug(String is_debug) {
        put("is_debug", is_debug);
    }

    public void setIs_emu(String is_emu) {
        put("is_emu", is_emu);
    }

    /**
     * collect writes is_axposed via String.valueOf, so a missing hook result arrives as the text
     * "null". put keeps that text rather than dropping the field.
     */
    public void setIs_axposed(String is_axposed) {
        put("is_axposed", is_axposed);
    }

    /**
     * This key is sdkver, unlike the sdk_ver key BaseDeviceGame uses.
     */
    public void setSdkver(String sdkver) {
        put("sdkver", sdkver);
    }

    public void setChid(String chid) {
        put("chid", chid);
    }

    public void setFts(String fts) {
        put("fts", fts);
    }

    public void setBand(String band) {
        put("band", band);
    }

    public void setCpuVendor(String cpuVendor) {
        put("cpuVendor", cpuVendor);
    }

    public void setCell(String cell) {
        put("cell", cell);
    }

    /**
     * maps takes the same String.valueOf path in collect, so it too can be the text "null".
     */
    public void setMaps(String maps) {
        put("maps", maps);
    }

    public void setFiles(String files) {
        put("files", files);
    }

    /**
     * collect stores virtual and virtualproc straight from a map lookup, so a missing entry is a
     * real null here and removes the field.
     */
    public void setVirtual(String virtual) {
        put("virtual", virtual);
    }

    public void setVirtualproc(String virtualproc) {
        put("virtualproc", virtualproc);
    }

    public void setApps(String apps) {
        put("apps", apps);
    }

    public void setGuid(String guid) {
        put("guid", guid);
    }

    public void setVaid(String vaid) {
        put("vaid", vaid);
    }

    public void setScreen_inch(String screen_inch) {
        put("screen_inch", screen_inch);
    }

    public void setKernel_ver(String kernel_ver) {
        put("kernel_ver", kernel_ver);
    }

    /**
     * In collect, time_zone and lang are the default zone id (for example "Asia/Shanghai") and
     * language code (for example "en") at collection time.
     */
    public void setTime_zone(String time_zone) {
        put("time_zone", time_zone);
    }

    public void setLang(String lang) {
        put("lang", lang);
    }
}
