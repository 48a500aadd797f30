#!/usr/bin/env bash
# generate-sources step (exec-maven-plugin), after dependency:copy-dependencies put the AARs in target/aars/{main,test}.
# Needs Debian packages aapt (ships aapt2), android-framework-res, unzip.
# 1. classes.jar + libs/*.jar of each AAR -> target/classes (main) / target/test-classes (test).
# 2. aapt2: app res + library res, linked against framework-res.apk (API 29) + fw-extra.apk (newer public attrs)
#    -> R.java for app and library packages (target/generated-sources/aapt) + target/resources.ap_ (Robolectric).
set -euo pipefail
BASE=$(cd "$1" && pwd)
T=$BASE/target
A=$T/aars
GEN=$T/generated-sources/aapt
W=$T/aapt
FW=/usr/share/android-framework-res/framework-res.apk
for tool in aapt2 unzip; do command -v $tool >/dev/null || { echo "android-prep: $tool missing: apt-get install aapt android-framework-res unzip" >&2; exit 1; }; done
[ -f "$FW" ] || { echo "android-prep: $FW missing: apt-get install android-framework-res" >&2; exit 1; }

unz() { unzip -qqo "$@" >/dev/null 2>&1 || [ $? -eq 11 ] || { echo "android-prep: unzip failed: $*" >&2; exit 1; }; }  # 11 = nothing matched

# 1. AAR classes
for scope in main test; do
  [ -d "$A/$scope" ] || continue
  dest=$T/classes; [ $scope = test ] && dest=$T/test-classes
  mkdir -p "$dest"; stamp=$dest/.aar-classes.stamp
  if [ -f "$stamp" ] && [ -z "$(find "$A/$scope" -maxdepth 1 -name '*.aar' -newer "$stamp")" ]; then continue; fi
  for aar in "$A/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    d=${aar%.aar}; rm -rf "$d"; mkdir -p "$d"
    unz "$aar" 'classes.jar' 'libs/*.jar' 'res/*' 'AndroidManifest.xml' -d "$d"
    if grep -rqs '<macro' "$d/res"; then python3 - "$d/res" <<'PY'   # aapt2 10 knows no <macro>: inline them
import os, re, sys
files = [os.path.join(r, f) for r, _, fs in os.walk(sys.argv[1]) for f in fs if f.endswith('.xml')]
macro = re.compile(r'\s*<macro name="([^"]+)">([^<]*)</macro>')
defs = {n: v for f in files for n, v in macro.findall(open(f, encoding='utf-8').read())}
for f in files:
    s = open(f, encoding='utf-8').read()
    t = re.sub(r'@macro/([\w.]+)', lambda m: defs[m.group(1)], macro.sub('', s))
    if t != s: open(f, 'w', encoding='utf-8').write(t)
PY
    fi
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && unz "$j" -d "$dest" -x 'module-info.class' 'META-INF/versions/*' 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA'
    done
  done
  touch "$stamp"
done

# 2. resources
mkdir -p "$W/flat"
if [ ! -f "$W/fw-extra.apk" ] || [ "$BASE/tools/fw-extra.xml" -nt "$W/fw-extra.apk" ]; then   # public framework resources newer than API 29, with their real ids
  rm -rf "$W/fw" && mkdir -p "$W/fw/res/values"
  echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$W/fw/AndroidManifest.xml"
  cp "$BASE/tools/fw-extra.xml" "$W/fw/res/values/attrs.xml"
  aapt2 compile --dir "$W/fw/res" -o "$W/fw/res.zip"
  aapt2 link -o "$W/fw-extra.apk" --manifest "$W/fw/AndroidManifest.xml" "$W/fw/res.zip"
fi
LIBS=(); PKGS=()
for d in "$A"/main/*/; do
  d=${d%/}
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  f=$W/flat/$(basename "$d").zip
  [ -f "$f" ] || aapt2 compile --dir "$d/res" -o "$f"
  LIBS+=(-R "$f")
  PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
rm -f "$W/app.zip"; aapt2 compile --dir "$BASE/src/main/res" -o "$W/app.zip"
ASSETS=(); [ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
rm -rf "$GEN"; mkdir -p "$GEN"
PKGS+=("com.motorola.aiservices.velnono" "com.motorola.aiservices.drawing")   # the scene and drawing modules' R (their class lists)
PKGS+=("com.motorola.mya")   # mya code imports com.motorola.mya.R (and ResourceIds, below) for the app's resources
EXTRA=(); [ ${#PKGS[@]} -gt 0 ] && EXTRA=(--extra-packages "$(IFS=:; echo "${PKGS[*]}")")
echo "android-prep: aapt2 link: app + ${#PKGS[@]} library packages -> target/resources.ap_, R.java"
aapt2 link -o "$T/resources.ap_" -I "$FW" -I "$W/fw-extra.apk" \
  --manifest "$BASE/src/main/AndroidManifest.xml" --java "$GEN" --auto-add-overlay \
  "${LIBS[@]}" -R "$W/app.zip" "${ASSETS[@]}" "${EXTRA[@]}"
# mya code names the same resource set also as com.motorola.mya.ResourceIds
sed 's/^public final class R {/public final class ResourceIds {/' "$GEN/com/motorola/mya/R.java" > "$GEN/com/motorola/mya/ResourceIds.java"
# model assets stay uncompressed (as an APK's noCompress "tflite"): the models are mapped with AssetManager.openFd
python3 - "$T/resources.ap_" <<'PY'
import sys, zipfile, os
src = sys.argv[1]; tmp = src + ".tmp"
with zipfile.ZipFile(src) as zin, zipfile.ZipFile(tmp, "w") as zout:
    for info in zin.infolist():
        data = zin.read(info.filename)
        if info.filename.endswith(".tflite"):
            info.compress_type = zipfile.ZIP_STORED
        zout.writestr(info, data)
os.replace(tmp, src)
PY
# 3. feature splits: src/splits/<name> holds a split's manifest (its package) and res/, whose values/public.xml
#    fixes the ids that the split's hand-written R names (package id = the ids' first byte). Each is linked on
#    its own package id against the base -> target/splits/<name>.apk; the installer adds an installed split to
#    the app's resources (tests play that host; Robolectric loads no package id above 0x7f, so a test shadow
#    reads the split through its R.txt).
for s in "$BASE"/src/splits/*/; do
  [ -d "$s" ] || continue
  n=$(basename "$s"); mkdir -p "$T/splits"
  pid=$(grep -ho 'id="0x[0-9a-fA-F]\{2\}' "$s"/res/values/public.xml | head -1 | cut -c5-)
  rm -f "$W/split-$n.zip"; aapt2 compile --dir "$s/res" -o "$W/split-$n.zip"
  aapt2 link -o "$T/splits/$n.apk" -I "$FW" -I "$W/fw-extra.apk" -I "$T/resources.ap_" --manifest "$s/AndroidManifest.xml" \
    --package-id "$pid" --output-text-symbols "$T/splits/$n.R.txt" "$W/split-$n.zip"
done
