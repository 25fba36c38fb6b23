/*
 * Collects analytics events and hands them to TrackActions. It also keeps the device data and
 * upload settings that go with each event. init must run first with ifopenLocal true. It fills the
 * static identifiers, shared CommonInfo, upload config, HTTP client, message looper and activity
 * lifecycle callbacks, sends a startup system event, and asks the server for config. Each public
 * report method returns early unless local tracking is on. It then builds a TrackModel through
 * formatData, which attaches the one shared CommonInfo, and passes the model to
 * TrackActions.acceptInfo. System events first wait for an asynchronous device fetch, which
 * refreshes the shared FullCommonInfo. OAID lookups and risk-data queries work through separate
 * device modules.
 */
package com.base.track;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.base.deviceutils.BaseDevice;
import com.base.deviceutils.BaseDeviceGame;
import com.base.deviceutils.exception.ExceptionUtils;
import com.base.deviceutils.helper.DeviceUtilIm;
import com.base.deviceutils.interfaces.BaseDeviceCallBack;
import com.base.deviceutils.utils.OaidUtil;
import com.base.track.api.TrackApi;
import com.base.track.config.TrackConfig;
import com.base.track.config.TrackConfigHelper;
import com.base.track.constants.GlobeContext;
import com.base.track.constants.LogLevel;
import com.base.track.constants.TrackType;
import com.base.track.dispather.BaseAPI;
import com.base.track.dispather.TrackActions;
import com.base.track.dispather.TrackLifecycle;
import com.base.track.http.HttpClientUtils;
import com.base.track.http.StringCallback;
import com.base.track.model.CommonInfo;
import com.base.track.model.FullCommonInfo;
import com.base.track.model.TrackModel;
import com.base.track.mq.EventMessageLooper;
import com.base.track.storage.database.BaseBean;
import com.base.track.storage.database.DbDataHelper;
import com.base.track.storage.presistent.LoginId;
import com.base.track.storage.presistent.RemoteSDKConfig;
import com.base.track.storage.presistent.config.PersistentLoader;
import com.base.track.utils.FlutterDeviceInfo;
import com.base.track.utils.TrackidUtils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Nearly all state is static, so whichever instance getInstance returns, it reads the identifiers
 * and objects that init stored; only loginId and the OAID helper fields belong to the instance.
 */
public class Track implements BaseAPI {
    /**
     * Created lazily by getInstance; init itself calls getInstance to send the startup system
     * event.
     */
    private static Track track = null;
    private static Application mContext;
    /**
     * Assigned only when init runs with ifopenLocal true and gets past the config and looper
     * setup; reportSystemEvent and every toTrack overload return without recording while it is
     * null.
     */
    private static TrackActions trackActions;
    //sdk 配置信息
    private static RemoteSDKConfig remoteSDKConfig = null;
    //*********************************sdk相关信息是否开启采集************************************************//
    private static boolean isOpenLocal = false;
    /**
     * Assigned from isRisk before the ifopenLocal early return, so risk data through
     * getBsGameDeviceInfo can be enabled even when local event tracking stays off.
     */
    private static boolean isOpenRiskLocal = false;//是否集成风控sdk

    OaidUtil oaidUtil;
    /**
     * Target object for the reflective getOaidCallBack call; it is created in an OAID callback
     * only while oaidReceiverClass is still null.
     */
    Object oaidReceiver;
    /**
     * Loaded by name under the Track.class lock and never reset, so each later OAID callback
     * reuses the first class that loaded.
     */
    private static Class<?> oaidReceiverClass;

    /**
     * One object made in init and passed to every TrackModel that formatData builds; init's device
     * setters and addFlutterDevice write into this same object.
     */
    private static CommonInfo commonInfo; //静默基础采集项
    /**
     * Rewritten field by field by setFullDevice on each successful asynchronous device fetch, then
     * attached to system-type models.
     */
    private static FullCommonInfo fullCommonInfo;//异步设备信息
    /**
     * Loaded from the persistent store under the key "LOGINID" each time trackLogin accepts an id.
     */
    private LoginId loginId;//登录的user_id
    /**
     * Starts as a default TrackConfig in init, is replaced by the persisted config, and is
     * replaced again when the remote config request succeeds.
     */
    private static TrackConfig trackConfig;//上传的配置信息



    //*********************************外部进行初始化，存入相关数据************************************************//
    public static String appId;
    /**
     * These public identifiers are written only by init, which turns null or empty arguments into
     * "", and they are read by the device modules and the config request.
     */
    public static String buvid;
    public static String proid;
    public static String serverId;
    public static String udid;
    public static String channelId; //渠道号
    public static String merchatId; //商户号
    public static String sdkType;//sdk plat typeid
    public static String sdkVer;//sdk版本号
    /**
     * user_id 默认为0
     */
    public static String user_id = "0";

    /**
     *
     * page_id
     */
    public static String track_id = "";

    /**
     * flutter App启动时间
     */
    private static String appStartTime = "";

    /**
     * Takes the Track.class lock only while no instance exists; once created, the same instance is
     * returned without locking.
     */
    public static Track getInstance() {

        if (null != track) {
            return track;
        }
        synchronized (Track.class) {
            if (track == null) {
                track = new Track();
            }
        }
        return track;
    }

    /**
     * Order matters: the identifiers are stored first because the risk and device module inits
     * read them. If ifopenLocal is false, everything after that return is skipped, so commonInfo,
     * trackConfig and trackActions stay null and every report method returns without effect.
     */
    public static void init(final boolean ifopenLocal, Application context, final String productId, String bid, String appId, String udid, String serverId, String channelId, String merchantId, String sdkType, String sdkVer, boolean isRisk) {
        initCheck(context);//初始化检测
        mContext = context;
        //参数初始化
        buvid = TextUtils.isEmpty(bid) ? "" : bid;
        // TextUtils.isEmpty is true for both null and "", so each field ends up as the argument or
        // "", never null.
        Track.appId = TextUtils.isEmpty(appId) ? "" : appId;
        Track.udid = TextUtils.isEmpty(udid) ? "" : udid;
        Track.serverId = TextUtils.isEmpty(serverId) ? "" : serverId;
        Track.channelId = TextUtils.isEmpty(channelId) ? "" : channelId;
        Track.merchatId = TextUtils.isEmpty(merchantId) ? "" : merchantId;
        Track.sdkType = TextUtils.isEmpty(sdkType) ? "" : sdkType;
        Track.sdkVer = TextUtils.isEmpty(sdkVer) ? "" : sdkVer;
        Track.proid = TextUtils.isEmpty(productId) ? "" : productId;
        // An exception from the risk SDK init is swallowed so tracking setup goes on;
        // isOpenRiskLocal is already set by then, so it stays true even if that init throws.
        try {
            isOpenRiskLocal = isRisk;
            if (isRisk){

                //sdk 初始化方法
                BaseDeviceGame.init(context, Track.sdkVer,Track.user_id, Track.appId, Track.buvid, Track.udid);
            }

        }catch (Exception e){

        }

        // Stored before the early return, so a later report call sees false and returns when local
        // tracking was not requested.
        isOpenLocal = ifopenLocal;
        if (!ifopenLocal) {
            return;
        }
        //安全模块初始化
        try {
            // The BaseDevice singleton set up here also serves getDeviceInfoAsync for system
            // events; an exception from it is swallowed and the rest of init still runs.
            BaseDevice.getInstance().init(context, Track.sdkVer, Track.udid);
        }catch (Exception e){

        }
        // 初始化
        commonInfo = new CommonInfo();
        //异步设备信息初始化
        fullCommonInfo = new FullCommonInfo();
        //本地上传配置信息默认值
        trackConfig = new TrackConfig();
        //trackId 初始化
        TrackidUtils.buildTrackId();

        // The shared CommonInfo has to be in place before the startup system event, because
        // formatData attaches getCommonInfo() to the model.
        setCommonInfo(commonInfo);
        //配置信息持久化
        PersistentLoader.initLoader(context);
        // PersistentLoader.initLoader must run before loadPersistent. The cast expects the
        // "TRACK_CONFIG" key to yield a RemoteSDKConfig, and the stored config replaces the
        // default one, so the last saved remote settings apply before the new request returns.
        remoteSDKConfig = (RemoteSDKConfig) PersistentLoader.loadPersistent("TRACK_CONFIG");
        setTrackConfig(TrackConfigHelper.toJsonConfig(remoteSDKConfig.get()));
        //设置httpUtil;
        HttpClientUtils.getInstance().init();
        //设置上下文
        GlobeContext.setGlobeContext(context);
        //设置定时任务
        EventMessageLooper.getInstance().startLooper();
        // Assigned only after the HTTP client, global context and looper are ready; the startup
        // "init" system event below is recorded only because reportSystemEvent finds this set.
        trackActions = TrackActions.getInstance();

        // Registered on the Application, so it receives callbacks only for activity lifecycle
        // events that happen after init.
        TrackLifecycle trackLifecycle = new TrackLifecycle();
        mContext.registerActivityLifecycleCallbacks(trackLifecycle);

        //启动上传一个传参数
        Track.getInstance().reportSystemEvent(true, "", "init", "", LogLevel.important.getLevel(), null);

        //获取远程配置信息

        try {
            // The loaded remoteSDKConfig is passed along so the success callback can write the
            // fetched values back to storage; only exceptions thrown while sending are caught
            // here, because the response arrives later in the callback.
            getTrackConfig(Track.sdkType, Track.sdkVer, Track.appId, Track.appId, Track.buvid, Track.udid, remoteSDKConfig);
        }catch (Exception e){

        }
        try {
            // These fields are filled after the startup event has been requested. An exception
            // from any getter skips the setters after it, and those fields keep their previous
            // values.
            DeviceUtilIm deviceUtilIm = new DeviceUtilIm(mContext);

            getCommonInfo().setAndroid_id(deviceUtilIm.getAndroId());

            getCommonInfo().setApp_ver(deviceUtilIm.getAppVn());
            getCommonInfo().setBid(deviceUtilIm.getBid());
            getCommonInfo().setNet(deviceUtilIm.getNetworkType());// wifi 类型
            getCommonInfo().setMac(deviceUtilIm.getWifiMac());
            getCommonInfo().setImei(deviceUtilIm.getDeviceId());
            getCommonInfo().setModel(deviceUtilIm.getModle());
            getCommonInfo().setBrand(deviceUtilIm.getBrand());
            getCommonInfo().setIs_root(deviceUtilIm.getIsRoot());

            getCommonInfo().setDp(deviceUtilIm.getScreenDensityInfo());

            getCommonInfo().setSys_ver(deviceUtilIm.getOsVer());
            getCommonInfo().setOs(deviceUtilIm.getOs());
            getCommonInfo().setApp_ver_code(deviceUtilIm.getAppVc());

        } catch (Exception e) {

        }
    }

    private static void initCheck(Application context) {
        if (context == null) {
            return;
        }
    }

    /**
     * Sends the persisted login id, or "" if none was stored, with a millisecond timestamp. On
     * success it builds a TrackConfig from the response's "data" object, saves it through
     * updateLocalConfig and makes it the current config. On any error the persisted or default
     * config stays in use.
     */
    private static void getTrackConfig(String sdk_type_id, String sdk_ver, String game_id, String game_ver, String buVid, String udid, RemoteSDKConfig remoteSDKConfig) {
        String user_id = "";
        LoginId loginId = (LoginId) PersistentLoader.loadPersistent("LOGINID");
        // Example: before any trackLogin has committed an id, get() returns null and the request
        // carries an empty user_id.
        if(loginId.get()!=null){
            user_id = loginId.get();
        }
        // Current time in milliseconds since the epoch, sent as a decimal string.
        String time_stamp = "" + System.currentTimeMillis();
        TrackApi.getConfig(sdk_type_id, sdk_ver, game_id, game_ver, user_id, udid, buVid, time_stamp, new StringCallback() {
            @Override
            public void onSuccess(String s) {
                // A null body is ignored, and trackConfig keeps its earlier value.
                if (s != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        TrackConfig trackConfig = new TrackConfig();

                        // "data" is read as a string and parsed again. If the key is missing,
                        // optString gives "", new JSONObject("") throws, and the catch leaves the
                        // config unchanged.
                        JSONObject data = new JSONObject(jsonObject.optString("data"));

                        // Values are kept as strings; for a missing key optString stores "", so
                        // the TrackConfig may hold empty fields.
                        trackConfig.setBatch_count(data.optString("batchCount"));
                        trackConfig.setCache_threshold(data.optString("cacheThreshold"));
                        trackConfig.setInterval(data.optString("interval"));
                        trackConfig.setLocal_factor(data.optString("localFactor"));
                        trackConfig.setLog_enable(data.optString("logEnable"));
                        trackConfig.setLog_stale(data.optString("logStale"));
                        trackConfig.setLocal_max_count(data.optString("localMaxCount"));
                        trackConfig.setWifi_only(data.optString("wifiOnly"));
                        trackConfig.setCache_threshold(data.optString("cacheThreshold"));
                        trackConfig.setLog_level(data.optString("logLevel"));
                        trackConfig.setMaxinterval(data.optString("maxinterval"));
                        // The converted config is saved first and then applied in memory, so the
                        // next init starts from these values even if this process ends soon after.
                        TrackConfigHelper.updateLocalConfig(TrackConfigHelper.getRemoteTrackConfig(trackConfig), remoteSDKConfig);
                        Track.setTrackConfig(TrackConfigHelper.getRemoteTrackConfig(trackConfig));


                    } catch (Exception e) {

                    }

                }
            }

            // Network errors are dropped, and the persisted or default config stays in effect.
            @Override
            public void onError(Exception e) {

            }
        });

    }


    /**
     * 异步获取设备信息,
     * 开启一个异步线程获取异步设备信息
     * @param isForceUpload
     * @param page_name
     * @param event_id
     * @param model_name        日志级别
     * @param extension
     * @param trackType
     */
    private static void getDeviceInfo(final boolean isForceUpload, final String page_name, final String event_id, final String model_name, final Map<String, String> extension, final String trackType) {

        // The event is built and queued only inside this callback, so a system event reaches
        // TrackActions after the report call returns, and only if the device fetch succeeds.
        BaseDevice.getInstance().getDeviceInfoAsync(new BaseDeviceCallBack(2) {
            @Override
            public void success(String resultCode, Map<String, String> result) {

                // Only the SUCCESS result code records the event. Any other code, an exception, or the
                // error callback drops it without notice.
                if (ExceptionUtils.SUCCESS.getExecptionCode().equals(resultCode)) {
                    //处理信息
                    try {
                        // FullCommonInfo is refreshed before the model is built, so the model
                        // carries the values from this fetch.
                        setFullDevice(result);

                        // The model_name parameter here carries the log level that
                        // reportSystemEvent passed in, and formatData stores it as the model's log
                        // level.
                        TrackModel trackModel = formatData(isForceUpload
                                , page_name
                                , event_id
                                , model_name
                                , extension
                                , TrackType.SYSTEM.getType());
                        // reportSystemEvent is the only caller and always passes the SYSTEM type,
                        // so the full device info is attached on each successful fetch.
                        if (trackType.equals(TrackType.SYSTEM.getType())) {
                            trackModel.setFullCommonInfo(getFullCommonInfo());
                        }
                        // trackActions is non-null here because reportSystemEvent checked it
                        // before starting the fetch, and nothing resets it afterwards.
                        trackActions.acceptInfo(trackModel);

                    } catch (Exception e) {

                    }
                }

            }

            @Override
            public void error(String errorCode, String msg) {

            }
        });
    }

    /**
     * Copies result values into the shared FullCommonInfo by key. A key that is missing from the
     * map gives null through Map.get and overwrites any value from an earlier fetch.
     */
    private static void setFullDevice(Map<String, String> result) {
        getFullCommonInfo().setMnc(result.get("mnc"));//运营商网络码
        getFullCommonInfo().setMcc(result.get("mcc"));//运营商国家码
        getFullCommonInfo().setBat_max(result.get("bat_max"));//电池最大值
        getFullCommonInfo().setBat_type(result.get("bat_type"));//电池类型
        getFullCommonInfo().setBat_volt(result.get("bat_volt"));//电池电压值
        getFullCommonInfo().setHardware(result.get("hardware"));//The name of the hardware.
        getFullCommonInfo().setFinger_print(result.get("finger_print"));//A string that uniquely identifies this build.
        getFullCommonInfo().setProduct(result.get("product"));//The name of the overall product.
        getFullCommonInfo().setRadio_ver(result.get("radio_ver"));//The radio firmware version number.
        getFullCommonInfo().setImsi(result.get("imsi"));//getSubscriberId()用户ID
        getFullCommonInfo().setEmu(result.get("emu"));
        getFullCommonInfo().setFrist(result.get("frist"));//判断本应用安装是否为第一次
        getFullCommonInfo().setAid(result.get("aid"));//getSsAid()
        getFullCommonInfo().setImei(result.get("imei"));//imei
        getFullCommonInfo().setOaid(result.get("oaid"));//补充设备标识符

        getFullCommonInfo().setA_id(result.get("a_id"));//广告标识符
        getFullCommonInfo().setIcc_id(result.get("icc_id"));//Gets the serial number of the SIM card in this phone.
        getFullCommonInfo().setAaid(result.get("aaid"));//广告标识符
        // The buvid field comes from the "bid" key of the result map, not from the buvid stored by
        // init.
        getFullCommonInfo().setBuvid(result.get("bid"));//bid


        getFullCommonInfo().setBt_mac(result.get("bt_mac"));
        getFullCommonInfo().setMac(result.get("mac"));
        getFullCommonInfo().setBoard(result.get("board"));
        getFullCommonInfo().setBrand(result.get("brand"));
        getFullCommonInfo().setHost(result.get("host"));
        getFullCommonInfo().setDevice(result.get("device"));
        getFullCommonInfo().setManu(result.get("manu"));
        getFullCommonInfo().setDisplay(result.get("display"));
        getFullCommonInfo().setSys_ver(result.get("sys_ver"));
        getFullCommonInfo().setOs(result.get("os"));
        getFullCommonInfo().setIncremental(result.get("incremental"));
        getFullCommonInfo().setCode_name(result.get("code_name"));
        getFullCommonInfo().setSerial(result.get("serial"));
        getFullCommonInfo().setModel(result.get("model"));
        getFullCommonInfo().setOsapi(result.get("osapi"));
        getFullCommonInfo().setBuild_time(result.get("build_time"));
        getFullCommonInfo().setSensor(result.get("sensor"));
        getFullCommonInfo().setCam_zoom(result.get("cam_zoom"));
        getFullCommonInfo().setCam_cnt(result.get("cam_cnt"));
        getFullCommonInfo().setCam_light(result.get("cam_light"));
        getFullCommonInfo().setCam_px(result.get("cam_px"));
        getFullCommonInfo().setCam_pa(result.get("cam_pa"));
        getFullCommonInfo().setBrightness(result.get("brightness"));

        getFullCommonInfo().setAvail_rom(result.get("avail_rom"));
        getFullCommonInfo().setAvail_ram(result.get("avail_ram"));
        getFullCommonInfo().setSd_memory(result.get("sd_memory"));
        getFullCommonInfo().setTotal_rom(result.get("total_rom"));
        getFullCommonInfo().setTotal_ram(result.get("total_ram"));
        getFullCommonInfo().setDp(result.get("dp"));
        getFullCommonInfo().setCpu_model(result.get("cpu_model"));    //CPU型号
        getFullCommonInfo().setAbis(result.get("abis"));//CPU框架
        getFullCommonInfo().setCpu_freq(result.get("cpu_freq"));
        getFullCommonInfo().setCpu_count(result.get("cpu_count"));
        getFullCommonInfo().setBat_temp(result.get("bat_temp"));        //电池温度
        getFullCommonInfo().setBat_level(result.get("bat_level"));

        getFullCommonInfo().setBat_state(result.get("bat_state"));
        getFullCommonInfo().setOperator(result.get("operator"));        //运营商标识

        getFullCommonInfo().setSim_state(result.get("sim_state"));
        getFullCommonInfo().setSsid(result.get("ssid"));
        getFullCommonInfo().setBssid(result.get("bssid"));
        getFullCommonInfo().setWifi_list(result.get("wifi_list"));
        getFullCommonInfo().setOrientation(result.get("orientation"));
        getFullCommonInfo().setBoot_time(result.get("boot_time"));
        getFullCommonInfo().setTimes_tamp(result.get("times_tamp"));

        getFullCommonInfo().setAppName(result.get("appName"));
        getFullCommonInfo().setApp_ver(result.get("app_ver"));
        getFullCommonInfo().setApp_ver_code(result.get("app_ver_code"));

        getFullCommonInfo().setApp_install(result.get("app_install"));
        getFullCommonInfo().setPkg_name(result.get("pkg_name"));
        getFullCommonInfo().setUser_agent(result.get("user_agent"));
        getFullCommonInfo().setInput(result.get("input"));

        getFullCommonInfo().setSign(result.get("sign"));        //签名
        getFullCommonInfo().setIso(result.get("iso"));
        getFullCommonInfo().setLocal_ip(result.get("local_ip"));
        getFullCommonInfo().setLoc(result.get("loc"));//经纬度
        getFullCommonInfo().setIs_debug(result.get("is_debug"));
        getFullCommonInfo().setIs_root(result.get("is_root"));
        getFullCommonInfo().setIs_emu(result.get("is_emu"));
        getFullCommonInfo().setIs_axposed(result.get("is_axposed"));
        // The SDK version comes from the value stored in init, not from the result map.
        getFullCommonInfo().setSdkver(Track.sdkVer);
        getFullCommonInfo().setChid(result.get("chid"));//渠道号
        getFullCommonInfo().setFts(result.get("fts"));//设备第一次出现的时间戳
        getFullCommonInfo().setNet(result.get("net"));//网络状态
        getFullCommonInfo().setBand(result.get("band"));//信号强度
        getFullCommonInfo().setCpuVendor(result.get("cpuVendor"));//cpu供应商
        getFullCommonInfo().setCell(result.get("cell"));//移动网络信号
        getFullCommonInfo().setMaps(result.get("maps"));//虚拟机文件
        getFullCommonInfo().setFiles(result.get("files"));//root文件
        getFullCommonInfo().setVirtual(result.get("virtual"));//虚拟机
        getFullCommonInfo().setVirtualproc(result.get("virtualproc"));//VirtualProc
        getFullCommonInfo().setApps(result.get("apps"));//模拟器
        getFullCommonInfo().setGuid(result.get("guid"));
        getFullCommonInfo().setVaid(result.get("vaid"));//供应商id
        // Same "aaid" key as the earlier aaid setter, so this writes the same value again.
        getFullCommonInfo().setAaid(result.get("aaid"));//供应商广告id
        getFullCommonInfo().setScreen_inch(result.get("screen_inch"));//屏幕尺寸
        getFullCommonInfo().setKernel_ver(result.get("kernel_ver"));//内核版本
        getFullCommonInfo().setTime_zone(result.get("time_zone"));//时区
        getFullCommonInfo().setLang(result.get("lang"));//语言

    }

    /**
     * 点击事件*
     * @param isForceUpload     true-立即上传  false-不立即上传
     * @param page_name
     * @param event_id          事件id
     * @param model_name
     */
    @Override
    public void reportClickEvent(boolean isForceUpload,
                                 String page_name,
                                 String event_id,
                                 String model_name,
                                 String logLevel,
                                 Map<String, String> extension) {
        // With local tracking off, the event is dropped and nothing is queued.
        if (!isOpenLocal) {
            return;
        }
        // The logLevel argument fills toTrack's model_name parameter, which formatData stores as
        // the log level; this method's own model_name is not passed on.
        toTrack(isForceUpload, page_name, event_id, logLevel, extension, trackActions, TrackType.CLICK.getType());
    }

    /**
     * 页面展现事件
     * @param isForceUpload     true-立即上传  false-不立即上传
     * @param page_name
     * @param event_id          事件id
     * @param model_name
     */
    @Override
    public void reportPageViewEvent(boolean isForceUpload,
                                    String page_name,
                                    String event_id,
                                    String model_name,
                                    String logLevel,
                                    Map<String, String> extension) {
        if (!isOpenLocal) {
            return;
        }
        // Same path as click events, with only the PV type value changed.
        toTrack(isForceUpload, page_name, event_id, logLevel, extension, trackActions, TrackType.PV.getType());
    }

    /**
     * 曝光事件
     *
     * @param isForceUpload     true-立即上传  false-不立即上传
     * @param page_name
     * @param event_id          事件id
     * @param model_name
     * @param startTime         开始曝光时间
     * @param endTime           曝光结束时间
     */
    @Override
    public void reportExposureEvent(boolean isForceUpload,
                                    String page_name,
                                    String event_id,
                                    String model_name,
                                    String logLevel,
                                    Map<String, String> extension,
                                    long startTime,
                                    long endTime) {
        if (!isOpenLocal) {
            return;
        }
        // The exposure overload copies extension and adds the start and end times to the copy
        // before building the model.
        toTrack(isForceUpload, page_name, event_id, logLevel, extension
                , trackActions
                , TrackType.EXPOSURE.getType()
                , startTime
                , endTime);
    }

    /**
     * 主动触发
     * @param isForceUpload     true-立即上传  false-不立即上传
     * @param page_name
     * @param event_id          事件id
     * @param model_name
     */
    @Override
    public void reportSystemEvent(boolean isForceUpload,
                                  String page_name,
                                  String event_id,
                                  String model_name,
                                  String logLevel,
                                  Map<String, String> extension) {

        // Unlike the other report methods, this one also checks trackActions itself and goes
        // through the asynchronous device fetch instead of toTrack.
        if (!isOpenLocal) {
            return;
        }
        if (trackActions == null) {
            return;
        }
        //触发一次异步设备信息获取
        getDeviceInfo(isForceUpload
                , page_name
                , event_id
                , logLevel
                , extension
                , TrackType.SYSTEM.getType());

    }

    /**
     * 点击事件，h5使用
     *
     * @param isForceUpload     true-立即上传  false-不立即上传
     * @param page_name
     * @param event_id          事件id
     * @param model_name
     */
    @Override
    public void reportClickH5Event(boolean isForceUpload,
                                   String page_name,
                                   String event_id,
                                   String model_name,
                                   String logLevel,
                                   Map<String, String> extension) {
        if (!isOpenLocal) {
            return;
        }
        // H5 clicks use the plain overload, so no title or url is added, unlike H5 page views and
        // exposures.
        toTrack(isForceUpload, page_name, event_id, logLevel, extension, trackActions, TrackType.H5CLICK.getType());
    }

    /**
     * 页面展现事件，h5使用
     *
     * @param isForceUpload     true-立即上传  false-不立即上传
     * @param page_name
     * @param event_id          事件id
     * @param model_name
     * @param title             titile
     * @param url               url
     */
    @Override
    public void reportPageViewH5Event(boolean isForceUpload,
                                      String page_name,
                                      String event_id,
                                      String model_name,
                                      String logLevel,
                                      String title,
                                      String url,
                                      Map<String, String> extension
    ) {
        if (!isOpenLocal) {
            return;
        }
        // Goes to the overload that stores title and url both in the extension map and on the
        // model's own fields.
        toTrack(isForceUpload, page_name, event_id, logLevel, extension, trackActions, TrackType.H5PV.getType(), title, url);
    }


    /**
     * 自定义事件
     *
     * @param isForceUpload     true-立即上传  false-不立即上传
     * @param page_name
     * @param event_id          事件id
     * @param model_name
     */
    @Override
    public void reportCustomEvent(boolean isForceUpload,
                                  String page_name,
                                  String event_id,
                                  String model_name,
                                  String logLevel,
                                  Map<String, String> extension) {
        if (!isOpenLocal) {
            return;
        }
        // Custom events differ from click events only in the type value passed on.
        toTrack(isForceUpload, page_name, event_id, logLevel, extension, trackActions, TrackType.CUSTOM.getType());
    }

    /**
     * 曝光事件，h5使用
     *
     * @param isForceUpload     true-立即上传  false-不立即上传
     * @param page_name
     * @param event_id          事件id
     * @param model_name
     * @param title             titile
     * @param url               url
     * @param startTime         开始曝光时间
     * @param endTime           曝光结束时间
     */
    @Override
    public void reportExposureH5Event(boolean isForceUpload,
                                      String page_name,
                                      String event_id,
                                      String model_name,
                                      String logLevel,
                                      String title,
                                      String url,
                                      Map<String, String> extension,
                                      long startTime,
                                      long endTime) {
        if (!isOpenLocal) {
            return;
        }
        // Goes to the overload that adds start, end, url and title together.
        toTrack(isForceUpload, page_name, event_id, logLevel, extension, trackActions, TrackType.H5EXPOSURE.getType(), startTime, endTime, title, url);
    }

    @Override
    public void reportFlutterClickEvent(boolean isForceUpload,
                                        String page_name,
                                        String event_id,
                                        String model_name,
                                        String logLevel,
                                        Map<String, String> extension) {
        if (!isOpenLocal) {
            return;
        }
        // formatData adds the Flutter CPU, memory and app-start fields only when this type string
        // contains "flutter".
        toTrack(isForceUpload, page_name, event_id, logLevel, extension, trackActions, TrackType.FLUTTER_CLICK.getType());
    }

    @Override
    public void reportFlutterPvEvent(boolean isForceUpload,
                                     String page_name,
                                     String event_id,
                                     String model_name,
                                     String logLevel,
                                     Map<String, String> extension) {
        if (!isOpenLocal) {
            return;
        }
        toTrack(isForceUpload, page_name, event_id, logLevel, extension, trackActions, TrackType.FLUTTER_PV.getType());
    }

    @Override
    public void reportFlutterExposureEvent(boolean isForceUpload,
                                           String page_name,
                                           String event_id,
                                           String model_name,
                                           String logLevel,
                                           Map<String, String> extension,
                                           long startTime,
                                           long endTime) {
        if (!isOpenLocal) {
            return;
        }
        toTrack(isForceUpload, page_name, event_id, logLevel, extension
                , trackActions
                , TrackType.FLUTTER_EXPOSURE.getType()
                , startTime
                , endTime);
    }

    @Override
    public void reportFlutterCustomEvent(boolean isForceUpload,
                                         String page_name,
                                         String event_id,
                                         String model_name,
                                         String logLevel,
                                         Map<String, String> extension) {
        if (!isOpenLocal) {
            return;
        }
        toTrack(isForceUpload, page_name, event_id, logLevel, extension, trackActions, TrackType.FLUTTER_CUSTOM.getType());
    }

    @Override
    public void reportFlutterSystemEvent(boolean isForceUpload,
                                         String page_name,
                                         String event_id,
                                         String model_name,
                                         String logLevel,
                                         Map<String, String> extension) {
        if (!isOpenLocal) {
            return;
        }
        // The Flutter system event goes through toTrack directly, so unlike reportSystemEvent it
        // waits for no device fetch and carries no FullCommonInfo.
        toTrack(isForceUpload, page_name, event_id, logLevel, extension, trackActions, TrackType.FLUTTER_SYSTEM.getType());
    }

    @Override
    public void trackLogin(final String user_id) {
        if (!isOpenLocal) {
            return;
        }
        // A null or empty id is ignored, and the previous user_id stays in place.
        if(TextUtils.isEmpty(user_id)||user_id == null)
            return;
        // The static field is read by getBsGameDeviceInfo for later risk queries. Only the
        // persisted copy is read by getTrackConfig, and init does not restore the field, so each
        // process starts with "0" until trackLogin runs.
        Track.user_id = user_id;
        loginId = (LoginId) PersistentLoader.loadPersistent("LOGINID");
        loginId.commit(user_id);
    }

    /**
     * 埋点事件入库
     * @param isForceUpload
     * @param page_name
     * @param event_id
     * @param model_name    日志级别
     * @param extension
     * @param trackActions
     * @param trackType
     */
    private void toTrack(boolean isForceUpload,
                         String page_name,
                         String event_id,
                         String model_name,
                         Map<String, String> extension,
                         TrackActions trackActions,
                         String trackType) {

        // trackActions is null when init was skipped or ran with ifopenLocal false, and then the
        // event is dropped.
        if (trackActions == null) {
            return;
        }
        TrackModel trackModel = formatData(isForceUpload, page_name, event_id, model_name, extension, trackType);
        //数据分发入库
        trackActions.acceptInfo(trackModel);

    }

    /**
     * 埋点事件入库
     * 曝光事件单独处理
     * 新增传递字段
     *  start
     *  end
     * @param isForceUpload
     * @param page_name
     * @param event_id
     * @param model_name    日志级别
     * @param extension
     * @param trackActions
     * @param trackType     埋点类型
     * @param startTime
     * @param endTime
     */
    private void toTrack(boolean isForceUpload,
                         String page_name,
                         String event_id,
                         String model_name,
                         Map<String, String> extension,
                         TrackActions trackActions,
                         String trackType,
                         long startTime,
                         long endTime) {
        if (trackActions == null) {
            return;
        }
        // A new map is filled so the caller's extension is never changed. Example: a caller map
        // {"start":"x"} with startTime 1200 yields {"start":"1200","end":...}, because these puts
        // overwrite keys of the same name.
        Map<String, String> extensions = new HashMap<>();
        if (extension != null) {
            extensions.putAll(extension);
        }
        extensions.put("start", "" + startTime);
        extensions.put("end", "" + endTime);

        TrackModel trackModel = formatData(isForceUpload, page_name, event_id, model_name, extensions, trackType);
        trackActions.acceptInfo(trackModel);


    }

    /**
     *   针对H5的埋点事件入库
     *
     * @param isForceUpload 是否立即上传
     * @param page_name     当前页面名字
     * @param event_id
     * @param model_name    日志级别
     * @param extension     扩展字段
     * @param trackActions  数据进行分类
     * @param trackType     埋点类型
     * @param title
     * @param url
     */
    private void toTrack(boolean isForceUpload,
                         String page_name,
                         String event_id,
                         String model_name,
                         Map<String, String> extension,
                         TrackActions trackActions,
                         String trackType,
                         String title,
                         String url) {

        if (trackActions == null) {
            return;
        }
        Map<String, String> extensions = new HashMap<>();
        if (extension != null) {
            extensions.putAll(extension);
        }
        // HashMap accepts null values, so a null url or title is stored under its key as null
        // rather than being left out.
        extensions.put("url", url);
        extensions.put("title", title);

        TrackModel trackModel = formatData(isForceUpload, page_name, event_id, model_name, extensions, trackType);
        trackModel.setTitle(title);
        trackModel.setUrl(url);
        //数据分发入库
        trackActions.acceptInfo(trackModel);

    }

    /**
     *   针对H5的埋点事件入库曝光事件单独处理
     * @param isForceUpload 是否立即上传
     * @param page_name     当前页面名字
     * @param event_id
     * @param model_name    日志级别
     * @param extension     扩展字段
     * @param trackActions  数据进行分类
     * @param trackType     埋点类型
     * @param startTime     开始时间
     * @param endTime       结束时间
     * @param title
     * @param url
     */
    private void toTrack(boolean isForceUpload,
                         String page_name,
                         String event_id,
                         String model_name,
                         Map<String, String> extension,
                         TrackActions trackActions,
                         String trackType,
                         long startTime,
                         long endTime,
                         String title,
                         String url) {

        if (trackActions == null) {
            return;
        }
        // Same copy rule as the other overloads; the time keys are written before url and title,
        // and none of the four overlaps another.
        Map<String, String> extensions = new HashMap<>();
        if (extension != null) {
            extensions.putAll(extension);
        }
        extensions.put("start", "" + startTime);
        extensions.put("end", "" + endTime);
        extensions.put("url", url);
        extensions.put("title", title);

        TrackModel trackModel = formatData(isForceUpload, page_name, event_id, model_name, extensions, trackType);
        trackModel.setTitle(title);
        trackModel.setUrl(url);
        //数据分发入库
        trackActions.acceptInfo(trackModel);

    }


    /**
     * 埋点格式化采集信息
     * @param isForceUpload
     * @param page_name
     * @param event_id
     * @param model_name    日志级别
     * @param extension
     * @param trackType
     * @return
     */
    private synchronized static TrackModel formatData(boolean isForceUpload,
                                                      String page_name,
                                                      String event_id,
                                                      String model_name,
                                                      Map<String, String> extension,
                                                      String trackType) {


        // The method is synchronized on the class because addFlutterDevice writes into the one
        // CommonInfo shared by all models, so two builds never change it at the same time.
        TrackModel trackModel = new TrackModel();

        trackModel.setForce(isForceUpload);
        trackModel.setEvent_id(event_id);
        trackModel.setExtension(extension);
        trackModel.setPage_name(page_name);
        trackModel.setTrackType(trackType);
        trackModel.setLogLevel(model_name);
        trackModel.setCommonInfo(getCommonInfo());
        // The test is a substring match on the type value, so any type string containing "flutter"
        // gets the extra fields.
        if (trackType.contains("flutter")) {
            addFlutterDevice(getCommonInfo());
        }
        return trackModel;
    }

    /**
     * flutter 设备信息
     * @param commonInfo
     */
    private static void addFlutterDevice(CommonInfo commonInfo) {

        // These values are written into the shared CommonInfo, not into this model alone.
        commonInfo.setCpuRate("" + FlutterDeviceInfo.getCpuFreq());

        commonInfo.setAppMemory(FlutterDeviceInfo.getAppMemory(mContext));
        // Stays "" until setAppStartTime is called.
        commonInfo.setAppStart(appStartTime);

    }

    /**
     * oaid 返回新cl设备码方式
     *
     * @param context
     */
    @Override
    public void getOaid(Context context) {
        try {

            // Each call replaces the stored OaidUtil with a new one before registering its
            // callback.
            oaidUtil = new OaidUtil();
            oaidUtil.getOaid(new OaidUtil.OAidCallBack() {
                @Override
                public void callback(String s) {
                    // An empty or null OAID is ignored and never forwarded.
                    if (!TextUtils.isEmpty(s)) {
                        try {
                            // oaidReceiverClass is one static field shared with getNewOaid.
                            // Whichever class loads first is used by both methods, and
                            // oaidReceiver is filled only on that first load.
                            if (oaidReceiverClass == null) {

                                oaidReceiver = getOaidReceiver();
                            }
                            // If no class could be loaded, oaidReceiverClass is still null, and the
                            // exception thrown here is caught; the OAID is then not delivered.
                            Method method = oaidReceiverClass.getMethod("getOaidCallBack", String.class);

                            method.setAccessible(true);
                            // The receiver method is looked up by name with one String parameter
                            // each time; any reflection failure, including a missing class or
                            // instance, is caught and the OAID is dropped.
                            method.invoke(oaidReceiver, s);
                        } catch (Exception e) {

                        }

                    }

                }
            });
            // Starts the ID lookup, whose result arrives in the callback registered above;
            // exceptions from setup or from this call are swallowed.
            oaidUtil.getAllID(context);
        } catch (Exception e) {

        }

    }

    /**
     * 返回新bs设备指纹方式
     * @param context
     */
    public void getNewOaid(Context context) {
        try {

            // Same flow as getOaid, except that the first class tried is the one named in
            // getNewOaidReceiver.
            oaidUtil = new OaidUtil();
            oaidUtil.getOaid(new OaidUtil.OAidCallBack() {
                @Override
                public void callback(String s) {
                    if (!TextUtils.isEmpty(s)) {
                        try {
                            if (oaidReceiverClass == null) {

                                oaidReceiver = getNewOaidReceiver();
                            }
                            Method method = oaidReceiverClass.getMethod("getOaidCallBack", String.class);

                            method.setAccessible(true);
                            method.invoke(oaidReceiver, s);
                        } catch (Exception e) {

                        }

                    }

                }
            });
            oaidUtil.getAllID(context);
        } catch (Exception e) {

        }

    }

    /**
     * Loads the class under the Track.class lock only when none is cached, then makes a fresh
     * instance through its no-argument constructor; any failure returns null.
     */
    private static Object getOaidReceiver() {

        try {
            synchronized (Track.class) {
                if (oaidReceiverClass == null) {
                    oaidReceiverClass = Class.forName("com.bilibili.baseconnect.BaseSDKConnectManager");
                }
            }
            return oaidReceiverClass.newInstance();
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * Differs from getOaidReceiver only in the class name tried, and it has no effect if another
     * class was cached first.
     */
    private static Object getNewOaidReceiver() {

        try {
            synchronized (Track.class) {
                if (oaidReceiverClass == null) {
                    oaidReceiverClass = Class.forName("com.base.baseconnnect.BaseSDKConnectManager");
                }
            }
            return oaidReceiverClass.newInstance();
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * 获取风控数据
     * @param sdkver
     * @return
     */
    public Map<String,Object> getBsGameDeviceInfo(String sdkver) {

        // Returns null unless init was called with isRisk true, so callers must handle a null map.
        if (isOpenRiskLocal){
            // Uses the current static user_id, which is "0" until trackLogin stores an id.
            return BaseDeviceGame.getBsGameDeviceInfo(sdkver,Track.user_id,Track.appId,Track.buvid,Track.udid);
        }
        return null;
    }

    public String queryLatestBean(Context context,String eventid) {

        try {
            // If the helper returns null or any put fails, the exception is caught and the method
            // returns null rather than throwing.
            BaseBean bean = DbDataHelper.getInstance().queryLatestBean(context,eventid);

            JSONObject jsonObject = new JSONObject();

            // Keys are written one by one, so the JSON names are decided here and differ in case
            // and style from the bean's field names.
            jsonObject.put("logid",bean.logid);
            jsonObject.put("trackDetail",bean.trackDetail);
            jsonObject.put("eventId",bean.eventId);
            jsonObject.put("pageName",bean.pageName);
            jsonObject.put("logType",bean.logType);
            jsonObject.put("user_id",bean.user_id);
            jsonObject.put("deviceInfo",bean.deviceInfo);
            jsonObject.put("logLevel",bean.logLevel);
            jsonObject.put("trace_id",bean.trace_id);
            jsonObject.put("server_id",bean.server_id);
            jsonObject.put("game_id",bean.game_id);
            jsonObject.put("sdk_ver",bean.sdk_ver);
            jsonObject.put("app_id",bean.app_id);
            jsonObject.put("model_name",bean.model_name);
            jsonObject.put("is_focus",bean.is_focus);
            jsonObject.put("trackSn",bean.trackSn);
            jsonObject.put("Uploaded",bean.Uploaded);
            jsonObject.put("isWrite",bean.isWrite);

            return jsonObject.toString();
        }catch (Exception e){

        }
        return null;

    }

    /**
     * Empty body: automatic tracking calls are accepted and ignored.
     */
    @Override
    public void autoTrack(String event, JSONObject propertyJson) {

    }

    @Override
    public boolean isAutoTrackEnabled() {
        // Always false, matching the empty autoTrack.
        return false;
    }

    public static RemoteSDKConfig getRemoteSDKConfig() {
        // Null until init runs with ifopenLocal true and loads the persisted config.
        return remoteSDKConfig;
    }

    private static CommonInfo getCommonInfo() {
        // Null before init; formatData attaches whatever this returns.
        return commonInfo;
    }

    private static void setCommonInfo(CommonInfo commonInfo) {
        Track.commonInfo = commonInfo;
    }

    public static FullCommonInfo getFullCommonInfo() {
        // Null until init runs with local tracking enabled; setFullDevice would throw before then,
        // but reportSystemEvent's guards keep it from running.
        return fullCommonInfo;
    }

    public static TrackConfig getTrackConfig() {
        // Null before init, then the default, persisted or remote config, whichever was set last.
        return trackConfig;
    }

    private static void setTrackConfig(TrackConfig trackConfig) {
        Track.trackConfig = trackConfig;
    }

    public static String getAppStartTime() {
        return appStartTime;
    }

    public static void setAppStartTime(String appStartTime) {
        // Must be called before Flutter events are reported to give them a non-empty app start;
        // each later Flutter event copies the current value into the shared CommonInfo.
        Track.appStartTime = appStartTime;
    }
}
