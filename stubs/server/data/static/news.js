// Article page script: reads the globals the app writes before it (isTablet, removeAds, adData).
document.addEventListener('DOMContentLoaded', function () {
  var body = document.querySelector('.body');
  if (!body) return;
  if (typeof removeAds !== 'undefined' && removeAds) return;
  var paragraphs = body.querySelectorAll('p');
  if (paragraphs.length < 2) return;
  var slot = document.createElement('div');
  slot.className = 'ad-slot';
  slot.setAttribute('data-size', adData.Size);
  slot.setAttribute('data-article', adData.article_url);
  slot.style.cssText = 'margin:1em auto;width:300px;height:250px';
  paragraphs[0].parentNode.insertBefore(slot, paragraphs[1]);
});
