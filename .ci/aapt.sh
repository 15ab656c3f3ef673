#!/usr/bin/env bash
# Unpacks each AAR of target/aar (classes into target/classes, res kept beside) and makes R with aapt.
set -euo pipefail
fw=$1
cd target/aar
mkdir -p ../classes
pkgs=()
res=()
for a in *.aar; do
  d=${a%.aar}
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && (cd "$d" && jar xf "../$a")
    [ -f "$d/classes.jar" ] && (cd ../classes && jar xf "../aar/$d/classes.jar")
    if [ -d "$d/res" ]; then
      # Debian's aapt (framework-res of API 29) knows no resources above API 30
      find "$d/res" -maxdepth 1 -type d -name '*-v3[1-9]*' -exec rm -rf {} +
      # nor android: attrs given a format again, nor ids used before the line that defines them
      find "$d/res" -path "*/values*/*.xml" -exec sed -i 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
      find "$d/res" -path "*/layout*/*.xml" -exec sed -i 's/"@id\//"@+id\//g' {} +
      # and it predates <id> in values files
      { grep -rl "<id name=" "$d/res" 2>/dev/null || true; } | xargs -r sed -i 's/<id name="\([^"]*\)"[^/]*\/>/<item type="id" name="\1"\/>/g'
    fi
  fi
  if [ -d "$d/res" ] && [ -f "$d/AndroidManifest.xml" ]; then
    res+=(-S "target/aar/$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
rm -rf ../classes/META-INF
cd ../..
mkdir -p target/generated-sources/r
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m -J target/generated-sources/r -M src/main/AndroidManifest.xml -A src/main/assets -S src/main/res "${res[@]}" \
  --auto-add-overlay --extra-packages "$extra" -I "$fw" -F target/resources.ap_
