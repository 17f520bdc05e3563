-- Tables and rows of the test platform's database, run once when the data source opens.
RUNSCRIPT FROM 'classpath:com/huawei/corona/core/datamodel/sqlmap/corona-tables.sql';

INSERT INTO T_CONFIG (innerIndex, configName, nodeType, nodeId, configValue, valueType) VALUES (1, 'ProductName', 0, 0, 'TestPlatform', 2);
INSERT INTO T_CONFIG (innerIndex, configName, nodeType, nodeId, configValue, valueType) VALUES (2, 'OtpVersion', 0, 0, '1', 0);

INSERT INTO T_NODE (nodeIndex, nodeType, nodeId, hostName, username, ipAddress, nodeName) VALUES (1, 20, 1, 'localhost', 'corona', '127.0.0.1', 'so-1');
INSERT INTO T_NODE (nodeIndex, nodeType, nodeId, hostName, username, ipAddress, nodeName) VALUES (2, 30, 1, 'localhost', 'corona', '127.0.0.1', 'cmso-1');

-- Part C (logging, OAM, KPI, statistics): section thresholds of the statistic type C_STAT, kept out of order.
INSERT INTO T_STATISTICCONFIG (innerIndex, statisticType, criticalValue) VALUES (300, 'C_STAT', 50);
INSERT INTO T_STATISTICCONFIG (innerIndex, statisticType, criticalValue) VALUES (301, 'C_STAT', 10);

-- Part A (configuration and start-up) test rows: innerIndex 100-199.
-- PartA.Rank: one value per node filter; node 20-1 must read 'node' (type and id match, the highest type wins, then the highest id).
INSERT INTO T_CONFIG (innerIndex, configName, nodeType, nodeId, configValue, valueType) VALUES (100, 'PartA.Rank', 0, 0, 'any', 0);
INSERT INTO T_CONFIG (innerIndex, configName, nodeType, nodeId, configValue, valueType) VALUES (101, 'PartA.Rank', 20, 0, 'type', 0);
INSERT INTO T_CONFIG (innerIndex, configName, nodeType, nodeId, configValue, valueType) VALUES (102, 'PartA.Rank', 20, 1, 'node', 0);
INSERT INTO T_CONFIG (innerIndex, configName, nodeType, nodeId, configValue, valueType) VALUES (103, 'PartA.Rank', 0, 1, 'id', 0);
INSERT INTO T_CONFIG (innerIndex, configName, nodeType, nodeId, configValue, valueType) VALUES (104, 'PartA.Rank', 20, 2, 'other node', 0);
INSERT INTO T_CONFIG (innerIndex, configName, nodeType, nodeId, configValue, valueType) VALUES (105, 'PartA.Rank', 30, 1, 'other type', 0);
INSERT INTO T_CONFIG (innerIndex, configName, nodeType, nodeId, configValue, valueType) VALUES (106, 'PartA.OtherNode', 30, 0, 'x', 0);
INSERT INTO T_CONFIG (innerIndex, configName, nodeType, nodeId, configValue, valueType) VALUES (107, 'PartA.Flag', 0, 0, '0', 0);
INSERT INTO T_CONFIG (innerIndex, configName, nodeType, nodeId, configValue, valueType) VALUES (108, 'PartA.Number', 0, 0, '42', 0);
INSERT INTO T_CONFIG (innerIndex, configName, nodeType, nodeId, configValue, valueType) VALUES (109, 'PartA.NotNumber', 0, 0, '4x', 0);
INSERT INTO T_ALARMPOLICY (alarmId, alarmName, nodeType, nodeId, alarmMonInterval, alarmMonTimes) VALUES ('PARTA100', 'part A test alarm', 0, 0, 60, 3);
INSERT INTO T_STATISTICCONFIG (innerIndex, statisticType, criticalValue) VALUES (100, 'PartA', 5);
-- Validation rules of the nested parameter classes of paramvalidate.DefaultParamValidateTest.
INSERT INTO T_JAVAPARAMETERVALIDATE (className, fieldName, optional, empty, pattern, resultCode, customizeChecker) VALUES ('com.huawei.corona.core.paramvalidate.DefaultParamValidateTest$Order', 'id', 0, 1, '[0-9]+', 101, NULL);
INSERT INTO T_JAVAPARAMETERVALIDATE (className, fieldName, optional, empty, pattern, resultCode, customizeChecker) VALUES ('com.huawei.corona.core.paramvalidate.DefaultParamValidateTest$Order', 'items', 1, 0, NULL, 0, NULL);
INSERT INTO T_JAVAPARAMETERVALIDATE (className, fieldName, optional, empty, pattern, resultCode, customizeChecker) VALUES ('com.huawei.corona.core.paramvalidate.DefaultParamValidateTest$Order', 'note', 0, 1, NULL, 0, 'com.huawei.corona.core.paramvalidate.DefaultParamValidateTest$NoBlank');
INSERT INTO T_JAVAPARAMETERVALIDATE (className, fieldName, optional, empty, pattern, resultCode, customizeChecker) VALUES ('com.huawei.corona.core.paramvalidate.DefaultParamValidateTest$Item', 'qty', 0, 1, '[1-9][0-9]*', 102, NULL);
