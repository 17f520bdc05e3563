/*
 * Sends an alarm to the UOA destination by wrapping it in a UoaAlarmEvent and handing it to the
 * sbb. execute first looks up this node's record in the T_UOAREGISTER table. Without that record
 * the alarm is logged as an error and dropped. With it, buildSgpAlarmEvent fills the event from
 * the alarm's id, kind, location and additional info plus the record's module code, using the sbb
 * container's node id as the source. The boolean returned by sendMessage decides whether success
 * or failure entries go to the running and debug logs.
 */
package com.huawei.corona.core.oam.alarm.executor;

import com.huawei.corona.core.logging.LogManager;
import com.huawei.corona.core.logging.constant.DebugType;
import com.huawei.corona.core.oam.alarm.IAlarm;
import com.huawei.corona.core.oam.constant.OamLogStaticInfos;
import com.huawei.corona.core.oam.constant.OamLogTemplates;
import com.huawei.sgp.core.model.OTPAddr;
import com.huawei.sgp.core.sbb.AbstractSbb;
import com.huawei.sgp.core.util.Constant;
import com.huawei.sgp.data.SGPPlatDataService;
import com.huawei.sgp.data.uoaregst.UOARegstField;
import com.huawei.sgp.om.event.UoaAlarmEvent;
import com.huawei.sgp.om.uoa.info.SGPTAlarmAttr;
import com.huawei.sgp.om.uoa.util.TAlarmAttrFactory;
import com.huawei.sgp.om.uoa.util.UoaAddressUtil;
import com.huawei.sgp.persistent.cachetable.view.ITable;

import org.apache.commons.lang3.SystemUtils;

public class SgpAlarmExecutor implements IAlarmExecutor {
  /**
   * Key of this node's registration row: node id and node type joined by a pipe, computed once at
   * class load.
   */
  private static final String UOA_RECORD_KEY =
      Constant.SGP_NODEID + "|" + Constant.SGP_NODETYPE;

  @Override
  public void execute(AbstractSbb sbb, IAlarm iAlarm) {

    UOARegstField uoaField =
        (UOARegstField) ((ITable) SGPPlatDataService.getDataTable().get("T_UOAREGISTER"))
            .getRecordByKey(UOA_RECORD_KEY);
    // No registration record means no module code, so the alarm is not sent and nothing is thrown
    // to the caller.
    if (uoaField == null) {
      LogManager.getDebugLogger("OAM").error(DebugType.DFT_OPER_COMMON,
          getClass().getName(), "", "Cannot find T_UOAREGISTER record, " + "send alarm "
              + "failed, the alarm is", SystemUtils.LINE_SEPARATOR, iAlarm);
      return;
    }
    UoaAlarmEvent alarmEvent =
        buildSgpAlarmEvent(sbb.getContainer().getNodeId(), iAlarm,
            uoaField.getModuleCode());
    // A failed send is only logged at warn and error level; it is not retried here.
    if (sbb.sendMessage(alarmEvent, 1880107146)) {
      LogManager.getRunningLogger("OAM").warn(OamLogStaticInfos.ALARMOCURRED,
          OamLogTemplates.SEND_ALARM, "success", iAlarm);
      LogManager.getDebugLogger("OAM").debug(DebugType.DFT_OPER_COMMON,
          getClass().getName(), "", "Send alarm success, the alarm is",
          SystemUtils.LINE_SEPARATOR, iAlarm);
    }
    else {
      LogManager.getRunningLogger("OAM").warn(OamLogStaticInfos.ALARMOCURRED,
          OamLogTemplates.SEND_ALARM, "failed", iAlarm);
      LogManager.getDebugLogger("OAM").error(DebugType.DFT_OPER_COMMON,
          getClass().getName(), "", "Send alarm failed, the alarm is",
          SystemUtils.LINE_SEPARATOR, iAlarm);
    }
  }

  private UoaAlarmEvent buildSgpAlarmEvent(OTPAddr srcAddr,
                                           IAlarm iAlarm, String moduleCode) {
    UoaAlarmEvent alarmEvent = new UoaAlarmEvent();
    // Location and additional info are turned into strings with toString, so both must be non-null
    // or building the event throws NullPointerException.
    SGPTAlarmAttr alarmAttr =
        TAlarmAttrFactory.createSGPTAlarmAttr(iAlarm.getAlarmId(),
            iAlarm.getAlarmKind(),
            iAlarm.getLocationInfo().toString(),
            iAlarm.getAdditionalInfo().toString(),
            moduleCode);
    alarmEvent.setAlarmAttr(alarmAttr);
    alarmEvent.setSrcAddr(srcAddr);
    alarmEvent.setDestAddr(UoaAddressUtil.getUOADestAddress());
    return alarmEvent;
  }
}
