// The web transfer page. It shows a code that the phone scans; the phone hands its address and
// pairing code to the transfer site under the code's key, where this page reads them; then the
// chosen file goes to the phone's /upload with the headers its server checks.
(function () {
  var site = 'http://www.linkpage.example/';
  var link = site + 'connections/' + Math.random().toString(36).slice(2);
  var phone = null;
  var $ = function (id) { return document.getElementById(id); };

  fetch('static/myIP.json').then(function (r) { return r.json(); }).then(function (me) {
    $('phone').textContent = me.deviceName + ' ' + me.ip;
  }).catch(function () {});

  var qr = qrcode(0, 'M');
  qr.addData(link);
  qr.make();
  $('qr').innerHTML = qr.createImgTag(6);

  function waitForPhone() {
    fetch(link).then(function (r) { return r.json(); }).then(function (answer) {
      if (answer.code !== 200) throw new Error(answer.msg);
      phone = answer.data;
      $('state').textContent = 'Connected to ' + phone.deviceName;
      $('file').disabled = $('type').disabled = $('send').disabled = false;
    }).catch(function () { setTimeout(waitForPhone, 2000); });
  }
  waitForPhone();

  $('send').onclick = function () {
    var file = $('file').files[0];
    if (!file) return;
    var form = new FormData();
    form.append('file', file, encodeURIComponent(file.name));
    fetch('http://' + phone.host + ':8888/upload', {
      method: 'POST',
      headers: { authorizationtoken: phone.token, filetype: $('type').value, devicename: encodeURIComponent('Browser') },
      body: form
    }).then(function (r) { return r.json(); }).then(function (answer) {
      $('state').textContent = answer.code === 200 ? file.name + ' sent' : answer.data.msg;
    });
  };
})();
