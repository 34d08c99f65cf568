#!/bin/bash
# Run by Maven: puts the AARs' classes in target/classes, makes the R classes and resources apk.
# Debian's aapt reads neither <id/>, values-v30+ nor android:lStar.
set -e
cd target
rm -rf aars gen && mkdir -p aars gen
for aar in aar/*.aar; do
  dir=aars/$(basename "$aar" .aar)
  unzip -qo "$aar" classes.jar AndroidManifest.xml 'res/*' -d "$dir" || true
  [ ! -f "$dir/classes.jar" ] || unzip -qo "$dir/classes.jar" -d classes
  packages=$packages:$(grep -o ' package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)
  if [ -d "$dir/res" ]; then
    rm -rf "$dir"/res/values-v3[014]
    find "$dir/res" -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/' -e '/android:lStar/d' {} +
    resources="$resources -S $dir/res"
  fi
done
aapt p -f -m -J gen --auto-add-overlay --extra-packages "${packages#:}" -M ../src/main/AndroidManifest.xml \
  -S ../src/main/res $resources -I /usr/share/android-framework-res/framework-res.apk -F resources.apk
javac -nowarn -d classes $(find gen -name R.java)
