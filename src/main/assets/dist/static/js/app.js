// The web transfer page. It shows a code that the phone scans; the phone hands its address and
// pairing code to the transfer site under the code's key, where this page reads them; then the
// chosen file goes to the phone's /upload with the headers its server checks, and the phone's
// photos, music, videos and documents are listed from its server, each linked to its download.
(function () {
  var site = 'http://www.linkpage.example/';
  var link = site + 'connections/' + Math.random().toString(36).slice(2);
  var phone = null;
  var phoneUrl = '';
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
      phoneUrl = 'http://' + phone.host + ':8888';
      $('state').textContent = 'Connected to ' + phone.deviceName;
      $('file').disabled = $('type').disabled = $('send').disabled = false;
      listFiles();
    }).catch(function () { setTimeout(waitForPhone, 2000); });
  }
  waitForPhone();

  function getList(path) {
    return fetch(phoneUrl + path).then(function (r) { return r.json(); }).then(function (answer) { return answer.data.list; });
  }

  // One kind under a heading: the list at path (page after page where paged, until one is empty),
  // each file linked to its download address, kind followed by its path on the phone.
  function list(heading, path, paged, kind) {
    var items = document.createElement('ul');
    $('files').appendChild(document.createElement('h2')).textContent = heading;
    $('files').appendChild(items);
    (function load(page) {
      getList(path + (paged ? '?page=' + page : '')).then(function (files) {
        files.forEach(function (item) {
          var file = item.localID || item.path;
          var link = document.createElement('a');
          link.href = phoneUrl + kind + file.split('/').map(encodeURIComponent).join('/');
          link.textContent = link.download = file.split('/').pop();
          items.appendChild(document.createElement('li')).appendChild(link);
        });
        if (paged && files.length) load(page + 1);
      });
    })(1);
  }

  function listFiles() {
    getList('/albums').then(function (albums) {
      albums.forEach(function (album) {
        list('Photos: ' + album.title, '/albums/' + encodeURIComponent(album.albumID) + '/photos', true, '/photos');
      });
    }).finally(function () {
      list('Music', '/musics', false, '/musics');
      list('Videos', '/videos', true, '/videos');
      list('Documents', '/documents', false, '/documents');
    });
  }

  $('send').onclick = function () {
    var file = $('file').files[0];
    if (!file) return;
    var form = new FormData();
    form.append('file', file, encodeURIComponent(file.name));
    fetch(phoneUrl + '/upload', {
      method: 'POST',
      headers: { authorizationtoken: phone.token, filetype: $('type').value, devicename: encodeURIComponent('Browser') },
      body: form
    }).then(function (r) { return r.json(); }).then(function (answer) {
      $('state').textContent = answer.code === 200 ? file.name + ' sent' : answer.data.msg;
    });
  };
})();
