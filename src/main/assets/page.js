// Applies the app's ?theme=dark|light and &fontSize=N to the page.
var params = new URLSearchParams(location.search);
if (params.get("theme") === "dark") document.body.className = "dark";
document.body.style.fontSize = (params.get("fontSize") || 16) + "px";
