#!/bin/sh
# Build step (generate-sources, run by Maven from the project root): puts the classes of the
# support AARs on the class paths, unpacks the viewpagerindicator apklib, and has Debian's aapt
# make R.java and the resource package that Robolectric reads.
set -e
T=target
for f in $T/android-deps/*.aar; do
  case $(basename "$f") in androidx.test.*) dest=$T/test-libs ;; *) dest=$T/classes ;; esac
  mkdir -p $dest
  unzip -p "$f" classes.jar > $T/aar-classes.jar
  unzip -o -q $T/aar-classes.jar -d $dest
done
rm -f $T/aar-classes.jar
rm -rf $T/apklib && unzip -o -q $T/android-deps/*.apklib 'res/*' 'src/*' -d $T/apklib
vpi=$T/generated-sources/vpi/com/viewpagerindicator
mkdir -p $vpi $T/generated-sources/r
cp $T/apklib/src/com/viewpagerindicator/CirclePageIndicator.java \
   $T/apklib/src/com/viewpagerindicator/PageIndicator.java $vpi/
aapt package -f -m --auto-add-overlay --extra-packages com.viewpagerindicator \
  -M src/main/AndroidManifest.xml -S src/main/res -S $T/apklib/res -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_
# aapt writes a Manifest class per package; the app's own com.lanvorix.Manifest stays the only one.
find $T/generated-sources/r -name Manifest.java -delete
mkdir -p $T/test-classes/com/android/tools
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/$T/resources.ap_" \
  > $T/test-classes/com/android/tools/test_config.properties
