/*
 * Uploads stored tracking events. Rows are read from DbDataHelper according to the config's log
 * level, and each one is turned into a ReportModel that carries its own fields, its flattened
 * device info and global values from Track. The whole batch is serialized as {"logs":[...]},
 * signed with SignUtils and posted through TrackApi. Rows are marked through BiliDataBaseManager
 * only in the success callback. Three entry points exist: init (with a network check), timer
 * (without one) and quick (one bean).
 */
package com.base.track.report;

import android.content.Context;
import android.text.TextUtils;

import com.base.track.Track;
import com.base.track.api.TrackApi;
import com.base.track.config.TrackConfig;
import com.base.track.constants.LogLevel;
import com.base.track.dispather.TrackActions;
import com.base.track.http.StringCallback;
import com.base.track.model.ReportModel;
import com.base.track.storage.database.BaseBean;
import com.base.track.storage.database.BiliDataBaseManager;
import com.base.track.storage.database.DbDataHelper;
import com.base.track.utils.NetworkUtils;
import com.base.track.utils.SignUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 类描述：上报单元
 */
public class ReportTrackInfo implements ReportTrack, ReportStatus {

    private Context context;
    private static ReportTrackInfo reportTrackInfo;

    /**
     * The context from the first call is kept for the life of the instance; later calls ignore
     * their argument.
     */
    public static ReportTrackInfo getInstance(Context context) {
        if (reportTrackInfo == null) {
            synchronized (ReportTrackInfo.class) {
                if (reportTrackInfo == null) {
                    reportTrackInfo = new ReportTrackInfo(context);
                }
            }
        }
        return reportTrackInfo;
    }

    public ReportTrackInfo(Context context) {
        this.context = context;
    }


    @Override
    public void reportInitInfo(TrackConfig mConfig) {
        // Only the exact string "false" disables reporting; null or any other value lets it go
        // ahead.
        if ("false".equals(mConfig.getLog_enable())) {
            return;
        }
        int countInt = 0;
        // checkLogLevel returns 1000 at full level, and a batch_count of "1000" also takes this
        // branch.
        if (checkLogLevel(mConfig) == 1000) {
            countInt = 1000;
        } else {
            // Otherwise the batch size follows the backlog and the network, as computed in
            // ReportTrackHelper.
            countInt = ReportTrackHelper.calculateSendCount(context, mConfig);
        }
        // Null when the log level is missing or not one of "1", "2", "3". prepareRequest then
        // returns false and nothing is sent.
        List<BaseBean> baseBeans = getReportData(mConfig, countInt);
        if (prepareRequest(mConfig, baseBeans)) {
            requestInfo(baseBeans);
        }
    }

    @Override
    public void reportTimerInfo(TrackConfig mConfig) {
        if ("false".equals(mConfig.getLog_enable())) {
            return;
        }
        // Unlike reportInitInfo, the timer path uses the plain level-based count and does not
        // check wifi_only or the network type.
        int count = checkLogLevel(mConfig);
        List<BaseBean> baseBeans = getReportData(mConfig, count);
        if (baseBeans != null && baseBeans.size() > 0) {
            requestInfo(baseBeans);
        }
    }

    @Override
    public void reportQuickInfo(BaseBean mBaseBean) {
        // Sends one bean right away, with no log_enable or network check.
        requestInfo(mBaseBean);
    }

    /**
     * 方法描述：判断网络是不是可以上报；
     *
     * @param config   config
     * @param baseBean baseBean
     * @return boolean
     */
    private boolean prepareRequest(TrackConfig config, List<BaseBean> baseBean) {
        // Null or empty data returns false. With wifi_only "true", the result is true only on
        // WIFI; any other value allows every network.
        if ((baseBean != null) && (!baseBean.isEmpty())) {
            if ("true".equals(config.getWifi_only())) {
                return NetworkUtils.networkType(context).equals("WIFI");
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 方法描述：根据日志输出等级按照条数结合
     *
     * @param config config
     */
    private int checkLogLevel(TrackConfig config) {
        // Falls back to 10 when there is no config, and also when the level is not full and
        // batch_count is null. Full level always asks for 1000 rows.
        if (config == null) {
            return 10;
        }
        if (config.getLog_level() != null && config.getLog_level().equals(LogLevel.full.getLevel())) {
            return 1000;
        } else if (config.getBatch_count() != null) {
            return Integer.parseInt(config.getBatch_count());
        } else {
            return 10;
        }
    }

    /**
     * 方法描述：根据日志输出等级按照条数结合
     *
     * @param config config
     * @param count  count
     */
    private List<BaseBean> getReportData(TrackConfig config, int count) {
        List<BaseBean> beanList = null;
        if (config.getLog_level() == null) {
            return null;
        }
        String level = config.getLog_level();
        // Level "1" queries without a level filter, "2" uses queryNormalCountBean with the
        // dispensable level, and "3" filters on the important level. Each query is limited to
        // count rows.
        switch (level) {
            case "2":
                beanList = DbDataHelper.getInstance().queryNormalCountBean(context, LogLevel.dispensable.getLevel(), count);
                break;
            case "1":
                beanList = DbDataHelper.getInstance().queryCountBean(context, count);
                break;
            case "3":
                beanList = DbDataHelper.getInstance().queryCountBean(context, LogLevel.important.getLevel(), count);
                break;
            default:
                break;
        }
        return beanList;
    }


    /**
     * 方法描述：上报
     *
     * @param baseBeanList baseBeanList
     */
    private synchronized void requestInfo(final List<BaseBean> baseBeanList) {
        // Synchronized on the instance, which only serializes building and enqueueing; the
        // responses arrive later on other threads.
        if ((baseBeanList == null) || (baseBeanList.size() <= 0)) {
            return;
        }
        List<ReportModel> reportModelList = new ArrayList<ReportModel>();
        String postInfoStr = "";
        try {
            for (int i = 0; i < baseBeanList.size(); i++) {
                reportModelList.add(formatReportData(baseBeanList.get(i)));
            }
            postInfoStr = toReportModelJsonString(reportModelList);
        } catch (Exception e) {

        }
        String sign = SignUtils.signAlgorithm(postInfoStr);
        // TrackApi is given a fixed source name and topic; the signature covers exactly the JSON
        // text being posted.
        TrackApi.reportInfo("L-EVENT-TRACING-SDK", "EVENT-LOG-TOPIC", sign, postInfoStr, new StringCallback() {
            @Override
            public void onSuccess(String response) {
                // Runs only for an HTTP success code, on the network thread. The report state is
                // reset first, then the batch rows are updated; exceptions from either step are
                // swallowed.
                try {
                    reportSuccess();
                    BiliDataBaseManager.getInstance(context).updateList(baseBeanList);
                } catch (Exception e) {
                }
            }

            // Failures change nothing, so the rows are left as they were in the database.
            @Override
            public void onError(Exception error) {
            }
        });
    }


    /**
     * Single-bean variant: the bean is wrapped in a one-item list so the payload has the same
     * "logs" format. On success only update(baseBean) runs, and reportSuccess() is not called.
     */
    private synchronized void requestInfo(final BaseBean baseBean) {
        ReportModel reportModel = formatReportData(baseBean);
        List<ReportModel> reportModelList = new ArrayList<ReportModel>();
        reportModelList.add(reportModel);
        String postInfoStr = toReportModelJsonString(reportModelList);
        String sign = SignUtils.signAlgorithm(postInfoStr);
        TrackApi.reportInfo("L-EVENT-TRACING-SDK", "EVENT-LOG-TOPIC", sign, postInfoStr, new StringCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    BiliDataBaseManager.getInstance(context).update(baseBean);
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(Exception error) {
            }
        });
    }


    /**
     * 方法描述：组装参数
     *
     * @param reportModelList reportModelList
     */
    private String toReportModelJsonString(List<ReportModel> reportModelList) {
        // Returns "" for a null list or on any JSON or null-map exception. Otherwise each model
        // becomes {"level","trace_id","log_id","ts","kvs":{...}} inside the "logs" array.
        if (reportModelList == null) {
            return "";
        }
        try {
            // 创建自定义对象
            JSONObject parentObject = new JSONObject();
            JSONArray parentArray = new JSONArray();
            parentObject.put("logs", parentArray);
            // 将创建的JSONObject子对象储存到JSONArray数组中
            for (ReportModel reportModel : reportModelList) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("level", reportModel.getLevel());
                jsonObject.put("trace_id", reportModel.getTrace_id());
                jsonObject.put("log_id", reportModel.getLog_id());
                jsonObject.put("ts", reportModel.getTs());
                JSONObject kvsJsonObject = new JSONObject();
                Map<String, String> map = reportModel.getKvs();
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    kvsJsonObject.put(entry.getKey(), entry.getValue());
                }
                jsonObject.put("kvs", kvsJsonObject);
                parentArray.put(jsonObject);
            }
            return parentObject.toString();
        } catch (Exception e) {
            return "";
        }
    }


    /**
     * 方法描述：格式化数据
     *
     * @param baseBean baseBean
     */
    private synchronized ReportModel formatReportData(BaseBean baseBean) {
        // The level field is fixed at "2" whatever the bean holds, and log_id is taken from the
        // bean's game id.
        ReportModel reportModel = new ReportModel();
        reportModel.setLevel("2");
        reportModel.setLog_id(String.valueOf(baseBean.getGame_id()));
        reportModel.setTrace_id(baseBean.getTrace_id());
        reportModel.setTs("" + baseBean.getLogTime());
        Map<String, String> resultMap = new HashMap<>();
        try {
            // Device info that is missing or not valid JSON throws here. The exception is
            // swallowed, and kvs then holds only the fixed keys below.
            JSONObject obj = new JSONObject(baseBean.getDeviceInfo());
            Stack<JSONObject> stObj = new Stack<JSONObject>();
            stObj.push(obj);
            jsonToMap(stObj, resultMap);
        } catch (Exception e) {
        }

        // These puts run after the device-info flattening, so they override any device-info key
        // with the same name, such as "udid".
        resultMap.put("event_id", baseBean.getEventId());
        resultMap.put("page_name", baseBean.getPageName());
        resultMap.put("extensions", baseBean.getTrackDetail());
        resultMap.put("buvid", Track.buvid);
        resultMap.put("game_id", Track.appId);
        resultMap.put("udid", Track.udid);
        resultMap.put("server_id", Track.serverId);
        resultMap.put("channel_id", Track.channelId);
        resultMap.put("merchant_id", Track.merchatId);
        resultMap.put("sdk_type", Track.sdkType);
        resultMap.put("module", baseBean.getModel_name());
        resultMap.put("sn", String.valueOf(baseBean.getTrackSn()));
        resultMap.put("is_focus", "" + baseBean.isIs_focus());
        // The event type string is sent as its numeric code from getLogType.
        resultMap.put("event_type", "" + getLogType(baseBean.getLogType()));
        resultMap.put("uid", "" + Track.user_id);
        resultMap.put("sdk_ver", "" + Track.sdkVer);
        resultMap.put("proid", "" + Track.proid);

        reportModel.setKvs(resultMap);
        return reportModel;
    }


    private String getLogType(String type) {
        String returnType = "0";
        // Empty, null or unknown types map to "0"; for example "pv" gives "4".
        if (TextUtils.isEmpty(type)) {
            return returnType;
        }
        switch (type) {
            case "click":
                returnType = "1";
                break;
            case "system":
                returnType = "2";
                break;
            case "exposure":
                returnType = "3";
                break;
            case "pv":
                returnType = "4";
                break;
            case "custom":
                returnType = "5";
                break;
        }
        return returnType;
    }

    /**
     * 方法描述：json 转 map
     *
     * @param stObj     stObj
     * @param resultMap resultMap
     */
    private void jsonToMap(Stack<JSONObject> stObj, Map<String, String> resultMap) throws Exception {
        if ((stObj == null && stObj.pop() == null)) {
            return;
        }
        // The nested object pushed below is popped again right away by the recursive call, so the
        // stack holds at most one pending object at a time.
        JSONObject json = stObj.pop();
        Iterator<String> it = json.keys();
        while (it.hasNext()) {
            String key = it.next();
            Object value = json.get(key);
            // Nested objects are flattened to their leaf keys: {"os":{"ver":"12"},"model":"X"}
            // gives ver="12" and model="X". A later key with the same name overwrites an earlier
            // one.
            if (value instanceof JSONObject) {
                stObj.push((JSONObject) value);
                jsonToMap(stObj, resultMap);
            } else {
                // Arrays are stored as their JSON text, and JSONObject.NULL as "null".
                resultMap.put(key, String.valueOf(value));
            }
        }
    }

    /**
     * 方法描述：上报成功或失败
     */
    @Override
    public void reportSuccess() {
        // Both status methods do nothing when the instance was created with a null context.
        if (context != null) {
            TrackActions.getInstance().resetReportState(TrackActions.REPORT_SUCCESS);
        }
    }

    @Override
    public void reportFailure() {
        if (context != null) {
            TrackActions.getInstance().resetReportState(TrackActions.REPORT_FAILURE);
        }
    }
}
