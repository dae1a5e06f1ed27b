// 速报页面公用脚本。Java 端以 "submit" 注入接口：postContent(内容)、getValue(函数名)、
// getTrainNum(函数名)、getTrainCls(函数名)；选择后回调 javascript:函数名('值')。
function byId(id) { return document.getElementById(id); }

// 页面加载完成后由 Java 调用，填入当前车次
function setTrainNum(trainNum) { if (byId('trainNum')) byId('trainNum').value = trainNum; }

// 选择类别后由 Java 调用，值为 YB 或 JJ
function setTrainCls(trainCls) { if (byId('trainCls')) byId('trainCls').value = trainCls; }

var stationField = 'station';
function setStation(station) { if (byId(stationField)) byId(stationField).value = station; }

function pickTrainNum() { submit.getTrainNum('setTrainNum'); }
function pickTrainCls() { submit.getTrainCls('setTrainCls'); }
function pickStation(id) { stationField = id; submit.getValue('setStation'); }

// 速报内容：标题，再依次为“名称：值”，空项不发
function buildContent() {
    var parts = [document.title];
    var fields = document.querySelectorAll('[data-label]');
    for (var i = 0; i < fields.length; i++) {
        var value = fields[i].value.replace(/^\s+|\s+$/g, '');
        if (value !== '') parts.push(fields[i].getAttribute('data-label') + '：' + value);
    }
    return parts.join('；');
}

function send() {
    if (byId('trainNum') && byId('trainNum').value === '') { alert('请选择车次'); return; }
    submit.postContent(buildContent());
}
