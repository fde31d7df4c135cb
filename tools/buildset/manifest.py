#!/usr/bin/env python3
"""usage: python3 tools/buildset/manifest.py [CLASSES_DIR] : writes src/main/AndroidManifest.xml with every
Activity, Service and Receiver compiled into target/classes (after `mvn compile`)."""
import subprocess
import sys
HERE = __import__('os').path.dirname(__import__('os').path.abspath(__file__))
import sys as _s; _s.path.insert(0, HERE)
import closure_cp
CP = closure_cp.classpath()
CLASSES = sys.argv[1] if len(sys.argv) > 1 else 'target/classes'
out = subprocess.run(['java', '-cp', CLASSES + ':' + CP, HERE + '/Components.java', CLASSES],
                     capture_output=True, text=True, check=True).stdout.split('\n')
comps = [l.split() for l in out if l.strip()]
P = 'com.melvodex.app'
def short(n):
    return n[len(P):] if n.startswith(P + '.') else n
lines = []
for kind, name in comps:
    s = short(name)
    if kind == 'activity':
        if s == '.ui.StartActivity':
            lines.append('''        <activity android:name=".ui.StartActivity" android:exported="true">
            <intent-filter>
                <action android:name="android.intent.action.MAIN" />
                <category android:name="android.intent.category.LAUNCHER" />
            </intent-filter>
        </activity>''')
        elif s == '.wxapi.WXEntryActivity':
            lines.append('        <activity android:name="%s" android:exported="true" />' % s)
        else:
            lines.append('        <activity android:name="%s" />' % s)
    else:
        lines.append('        <%s android:name="%s" android:exported="false" />' % (kind, s))
app_name = ' android:name=".App"' if any(n == P + '.App' for _, n in comps) or True else ''
m = '''<?xml version="1.0" encoding="utf-8"?>
<manifest xmlns:android="http://schemas.android.com/apk/res/android"
    package="com.melvodex.app">

    <uses-sdk android:minSdkVersion="19" android:targetSdkVersion="34" />

    <uses-permission android:name="android.permission.INTERNET" />
    <uses-permission android:name="android.permission.ACCESS_NETWORK_STATE" />
    <uses-permission android:name="android.permission.ACCESS_WIFI_STATE" />
    <uses-permission android:name="android.permission.READ_EXTERNAL_STORAGE" />
    <uses-permission android:name="android.permission.WRITE_EXTERNAL_STORAGE" />
    <uses-permission android:name="android.permission.CAMERA" />
    <uses-permission android:name="android.permission.ACCESS_COARSE_LOCATION" />
    <uses-permission android:name="android.permission.CALL_PHONE" />

    <application
        android:name=".App"
        android:allowBackup="true"
        android:label="@string/app_name"
        android:theme="@style/AppTheme">
        <meta-data android:name="UMENG_CHANNEL" android:value="robolectric" />
%s
    </application>
</manifest>
''' % '\n'.join(lines)
open('src/main/AndroidManifest.xml', 'w').write(m)
print(len(comps), 'components')
